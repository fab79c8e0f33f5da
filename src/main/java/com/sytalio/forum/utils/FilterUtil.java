/*
 * Cleans text for display by trimming it and removing line breaks, tabs and form feeds. It can
 * also turn emoticons into spans through SmilyParse, and filterTags additionally applies tag
 * formatting onto a TextView. Every path runs replaceSpace first, and the filterContent overloads
 * return an empty builder for empty input.
 */
package com.sytalio.forum.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.gm.lib.utils.GMStrUtil;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.entity.homepage.Tags;

import java.util.List;

public class FilterUtil {
    /**
     * 去除换行等空白字符
     * @param text
     * @return (SpannableStringBuilder)
     */
    public static SpannableStringBuilder filterContent(String text) {
        SpannableStringBuilder returnStr = new SpannableStringBuilder();
        if (GMStrUtil.isEmpty(text)) {
            return returnStr;
        }
        return returnStr.append(replaceSpace(text));
    }

    /**
     * 去除换行等空白字符，并解析表情
     */
    public static SpannableStringBuilder filterContent(String text, boolean isCompile) {
        // With isCompile false this behaves the same as the one-argument overload.
        if (!isCompile) {
            return filterContent(text);
        }
        SpannableStringBuilder returnStr = new SpannableStringBuilder();
        if (GMStrUtil.isEmpty(text)) {
            return returnStr;
        }
        text = replaceSpace(text);
        return SmilyParse.getInstance().compileStringToDisplay(text);
    }

    public static String replaceSpace(String text, String replacement) {
        if (GMStrUtil.isEmpty(text)) {
            return "";
        }
        // Trimming happens before the replacement, and ordinary spaces inside are kept: "  a\r\nb
        // c " becomes "ab c". The replacement goes through replaceAll, so a $ or \ in it is read
        // as a group reference or an escape.
        return text.trim().replaceAll("[\r\n\t\f]", replacement);
    }

    public static String replaceSpace(String text) {
        if (GMStrUtil.isEmpty(text)) {
            return "";
        }
        return replaceSpace(text, "");
    }

    /**
     * 去除换行等空白字符、解析表情，并按标签格式化后显示
     *
     * @param mTags 标记标签
     * @param text  原文本
     */
    public static void filterTags(List<Tags> mTags, String text, TextView showTextView, Context context) {
        // Unlike filterContent there is no empty check here. replaceSpace turns null or empty text
        // into "" before the smiley parse, then TagUtil formats the span into showTextView.
        SpannableStringBuilder span = SmilyParse.getInstance().compileStringToDisply(context, replaceSpace(text));
        TagUtil.getInstance().formatContent(context, mTags, span, showTextView);
    }


}
