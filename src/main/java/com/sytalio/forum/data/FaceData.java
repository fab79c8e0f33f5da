/*
 * Turns emoticon codes in text into ImageSpans. A lazily created singleton builds, once, a map
 * from each code to its drawable resource and one regex that is an alternation of all quoted
 * codes. parseFace scans a SpannableStringBuilder with that regex and attaches a span over each
 * match, leaving the characters themselves unchanged.
 */
package com.sytalio.forum.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.gm.rich.utils.SmilyParse;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情数据：表情代码（如 ":dog61:"）与表情图片一一对应，并把文字中的表情代码换成图片
 */
public class FaceData {

    /** 表情代码 */
    public static final String[] FACES = SmilyParse.DEFAULT_SMILY_KEYCODE;
    /** 插入输入框的表情文字，与 faceResIds 下标对应 */
    public static final String[] faceTexts = SmilyParse.DEFAULT_SMILY_KEYCODE;
    /** 表情图片 */
    public static final int[] faceResIds = SmilyParse.DEFAULT_SMILY_ICONS;

    private static FaceData mInstance;

    private Map<String, Integer> mFaceMap = new HashMap<String, Integer>();
    private Pattern mPattern;

    private FaceData() {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < faceTexts.length; i++) {
            mFaceMap.put(faceTexts[i], faceResIds[i]);
            // Codes are quoted so characters such as ':' match literally rather than as regex
            // syntax.
            sb.append(Pattern.quote(faceTexts[i])).append('|');
        }
        // Replaces the trailing '|' with ')' to close the alternation.
        sb.replace(sb.length() - 1, sb.length(), ")");
        mPattern = Pattern.compile(sb.toString());
    }

    public static FaceData getInstance() {
        // The check and assignment are not synchronized, so the first call must come from a single
        // thread.
        if (mInstance == null) {
            mInstance = new FaceData();
        }
        return mInstance;
    }

    /** 把文字中的表情代码换成图片（图片原始大小） */
    public SpannableStringBuilder parseFace(Context context, CharSequence text) {
        return parseFace(context, new SpannableStringBuilder(text), 0);
    }

    /** 把文字中的表情代码换成图片，textSize 大于 0 时图片按文字大小显示 */
    public SpannableStringBuilder parseFace(Context context, SpannableStringBuilder ssb, int textSize) {
        Matcher m = mPattern.matcher(ssb);
        while (m.find()) {
            // m.group() is always a map key because the pattern is built only from the map's keys.
            Drawable drawable = context.getResources().getDrawable(mFaceMap.get(m.group()));
            if (textSize > 0) {
                // Bounds are square at the text size, e.g. 40 gives a 40 by 40 image; 0 or less
                // keeps the intrinsic size.
                drawable.setBounds(0, 0, textSize, textSize);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            // Spans are added in place on the passed builder, which is also returned, so the
            // caller's builder is modified.
            ssb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /** 输入框中插入的单个表情 */
    public SpannableStringBuilder getFaceSpannable(Context context, CharSequence text) {
        // Same as parseFace at intrinsic size.
        return parseFace(context, text);
    }
}
