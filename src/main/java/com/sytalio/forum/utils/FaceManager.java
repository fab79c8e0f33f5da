/*
 * Lazily created singleton that hands emoticon parsing to FaceData; faceNames and faceResIds point
 * at FaceData's own arrays, so both read the same entries.
 */
package com.sytalio.forum.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.sytalio.forum.data.FaceData;

/**
 * 表情：表情代码与图片（同 FaceData），把文字中的表情代码换成图片
 */
public class FaceManager {

    /** 表情代码，与 faceResIds 下标对应 */
    public static final String[] faceNames = FaceData.faceTexts;
    /** 表情图片 */
    public static final int[] faceResIds = FaceData.faceResIds;

    private static FaceManager mInstance;

    public static FaceManager getInstance() {
        if (mInstance == null) {
            mInstance = new FaceManager();
        }
        return mInstance;
    }

    /**
     * Returns what FaceData.parseFace builds for the text; this class adds no parsing of its own.
     */
    public SpannableStringBuilder getSpannable(Context context, CharSequence text) {
        return FaceData.getInstance().parseFace(context, text);
    }
}
