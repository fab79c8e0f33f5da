/*
 * Finds topics written as #text#, where the text is one or more characters other than a backslash,
 * #, | or a period; group 1 holds the text.
 */
package com.sytalio.forum.b;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 话题匹配：#话题#，与 TagUtil 使用同一规则
 */
public class TopicPattern {

    public static final Pattern TAG_PATTERN = Pattern.compile("#([^\\\\#|.]+)#");

    /**
     * 返回文本中话题的匹配器
     */
    public static Matcher matcher(CharSequence text) {
        return TAG_PATTERN.matcher(text);
    }
}
