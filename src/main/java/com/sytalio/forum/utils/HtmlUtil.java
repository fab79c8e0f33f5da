/*
 * Converts HTML to plain text with Html.fromHtml and trims the result; null input yields an empty
 * string.
 */
package com.sytalio.forum.utils;

import android.text.Html;

/**
 * 把 html 转成纯文本（去掉标签、转义字符）
 */
public class HtmlUtil {

    public static String Html2Text(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html).toString().trim();
    }
}
