package com.gm.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具，时间参数均为距 1970 年的毫秒数（getDateBySeconds 除外）。
 */
public class GMDateUtil {

    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYM = "yyyy-MM";
    public static final String dateFormatHMS = "HH:mm:ss";
    public static final String dateFormatMS = "mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static String getStringByFormat(long millis, String format) {
        return getStringByFormat(new Date(millis), format);
    }

    /**
     * millis 为毫秒数的字符串，无法转换时按 0。
     */
    public static String getStringByFormat(String millis, String format) {
        return getStringByFormat(toLong(millis), format);
    }

    public static String getDate(String millis, String format) {
        return getStringByFormat(millis, format);
    }

    public static String getDate(long millis) {
        return getStringByFormat(millis, dateFormatYMD);
    }

    public static String getDateTime(long millis) {
        return getStringByFormat(millis, dateFormatYMDHM);
    }

    public static Date getDateBySeconds(long seconds) {
        return new Date(seconds * 1000);
    }

    /**
     * 下拉刷新的“最后更新”时间：当前时间。
     */
    public static String getLastUpdateTime() {
        return getStringByFormat(System.currentTimeMillis(), dateFormatYMDHM);
    }

    /**
     * from 比 to 晚的整天数（to 更晚时为负）。
     */
    public static long getOffsetDay(long from, long to) {
        return (from - to) / DAY;
    }

    /**
     * 刚刚、x分钟前、x小时前、同年同月内x天前、同年MM月dd日，否则yyyy年MM月dd日。
     */
    public static String getTimeDesc(long time) {
        long delta = System.currentTimeMillis() - time;
        if (delta < MINUTE) {
            return "刚刚";
        } else if (delta < HOUR) {
            return delta / MINUTE + "分钟前";
        } else if (delta < DAY) {
            return delta / HOUR + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            if (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)) {
                return delta / DAY + "天前";
            }
            return getStringByFormat(time, "MM月dd日");
        }
        return getStringByFormat(time, "yyyy年MM月dd日");
    }

    public static String getTimeDesc(String millis) {
        return getTimeDesc(toLong(millis));
    }

    private static long toLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
