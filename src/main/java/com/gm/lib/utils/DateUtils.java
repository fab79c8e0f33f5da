package com.gm.lib.utils;

/**
 * 同 DateUtil。
 */
public class DateUtils extends DateUtil {

    public static String format(long millis, String format) {
        return getStringByFormat(millis, format);
    }

    public static String format(String millis, String format) {
        return getStringByFormat(millis, format);
    }

    public static String formatTimeLine(long millis) {
        return getTimeDesc(millis);
    }
}
