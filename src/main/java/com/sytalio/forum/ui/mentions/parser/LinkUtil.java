/*
 * Wraps every match of Android's WEB_URL pattern in an anchor tag whose href and link text are
 * both the matched string.
 */
package com.sytalio.forum.ui.mentions.parser;

import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * 把文字里的网址换成 html 链接
 */
public class LinkUtil {

    public static String replaceUrl(String text) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String url = matcher.group();
            // quoteReplacement keeps any $ or backslash in the URL from being read as a group
            // reference by appendReplacement.
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + url + "\">" + url + "</a>"));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
