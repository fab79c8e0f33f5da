package com.gm.lib.utils;

import java.util.Date;

/**
 * 同 GMDateUtil 的简短入口，时间为毫秒数。
 */
public class DateUtil extends GMDateUtil {

    public static String formatDate(Date date, String format) {
        return getStringByFormat(date, format);
    }

    public static String formatMillis(long millis, String format) {
        return getStringByFormat(millis, format);
    }

    public static String formatTime(long millis) {
        return getTimeDesc(millis);
    }

    public static String formatTime(String millis) {
        return getTimeDesc(millis);
    }

    public static String getCurrentTime() {
        return getLastUpdateTime();
    }
}
