/*
 * Converts timestamps into display strings and compares calendar positions, on top of the
 * inherited GMDateUtil helpers. Inputs come in two units: getSampleStr, getDataFormat and the long
 * overload of isSameMonth take seconds and scale them by 1000, while getTimeDesc and
 * getVideoDurationByMill take milliseconds. The relative checks read the current time themselves,
 * so their results depend on the device clock and default time zone. Every isSameMonth overload
 * funnels into getOffsetMonths, and getSampleStr relies on getOffsetYear.
 */
package com.sytalio.forum.utils;

import com.gm.lib.utils.GMDateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil extends GMDateUtil {
    /**
     * Millisecond constants that getTimeDesc uses as its thresholds; each builds on the one
     * before, so DAY_MILLS is 86,400,000.
     */
    public static final long SECOND_MILLS = 1000;
    public static final long MINUTE_MILLS = SECOND_MILLS * 60;
    public static final long HOUR_MILLS = MINUTE_MILLS * 60;
    public static final long DAY_MILLS = HOUR_MILLS * 24;

    /**
     * 同一年只显示MM-dd，否则显示年月日
     */
    public static String getSampleStr(long seconds) {
        // The inherited getDateBySeconds turns the seconds into a Date. The year gap against now
        // then picks the pattern, so a date in the current calendar year shows only month and day.
        Date targetDate = getDateBySeconds(seconds);
        Date nowDate = new Date();
        int yearOffset = getOffsetYear(targetDate, nowDate);
        String result;
        if (yearOffset == 0) {
            result = GMDateUtil.getStringByFormat(targetDate, "MM-dd");
        } else {
            result = GMDateUtil.getStringByFormat(targetDate, GMDateUtil.dateFormatYMD);
        }
        return result;
    }

    /**
     * 计算两个date相差的年份数量
     *
     * @param from
     * @param to
     * @return
     */
    public static int getOffsetYear(Date from, Date to) {
        // Swapping the arguments makes the result non-negative whatever order they are passed in.
        if (from.getTime() > to.getTime()) {
            Date temp = to;
            to = from;
            from = temp;
        }
        Calendar calFrom = Calendar.getInstance();
        calFrom.setTimeInMillis(from.getTime());
        Calendar calTo = Calendar.getInstance();
        calTo.setTimeInMillis(to.getTime());
        // Only the YEAR fields are compared, so this counts calendar-year boundaries rather than
        // elapsed years: Dec 31 of one year against Jan 1 of the next gives 1.
        int fromYear = calFrom.get(Calendar.YEAR);
        return calTo.get(Calendar.YEAR) - fromYear;
    }

    /**
     * 将时间戳(second)按指定格式转化
     *
     * @param time 时间戳/秒
     * @return
     */
    public static String getDataFormat(long time, String format) {
        // Seconds are scaled to milliseconds before the inherited getStringByFormat(long, String)
        // formats them.
        return getStringByFormat(time * 1000, format);
    }

    /**
     * 获取视频时长
     *
     * @param duration 秒
     * @return 01:20或01:02
     */
    public static String getVideoDuration(long duration) {
        // Minutes are not capped at 59 or rolled into hours: 125 s gives "02:05", and 3700 s gives
        // "61:40".
        long min = duration / 60;
        long sec = duration % 60;
        StringBuilder sb = new StringBuilder();
        if (min < 10) {
            sb.append("0");
        }
        sb.append(min)
                .append(":");

        if (sec < 10) {
            sb.append("0");
        }
        sb.append(sec);
        return sb.toString();
    }

    public static String getVideoDurationByMill(long duration) {
        // Any leftover fraction of a second rounds up: 61,001 ms becomes 62 s and prints "01:02",
        // while exactly 61,000 ms prints "01:01".
        long dd = duration / 1000;

        if (dd * 1000 < duration) {
            dd++;
        }
        long min = dd / 60;
        long sec = dd % 60;
        StringBuilder sb = new StringBuilder();
        if (min < 10) {
            sb.append("0");
        }
        sb.append(min)
                .append(":");

        if (sec < 10) {
            sb.append("0");
        }
        sb.append(sec);
        return sb.toString();
    }

    /**
     * 动态列表时间格式化
     *
     * @param time 发布时间距1970年的毫秒数
     * @return 刚刚、x分钟前、x小时前、同年同月内x天前、同年MM月dd日，否则yyyy年MM月dd日
     */
    public static String getTimeDesc(long time) {
        // A time in the future gives a negative delta, which falls into the first branch and shows
        // "刚刚".
        long deltaMill = System.currentTimeMillis() - time;

        if (deltaMill < MINUTE_MILLS) {
            return "刚刚";
        } else if (deltaMill < HOUR_MILLS) {   //显示分钟
            // Integer division truncates the count. For example, 90 minutes ago is 5,400,000 ms,
            // which is under DAY_MILLS and divides to "1小时前".
            long deltaMin = deltaMill / MINUTE_MILLS;
            return deltaMin + "分钟前";
        } else if (deltaMill < DAY_MILLS) {   //显示小时
            long deltaHour = deltaMill / HOUR_MILLS;
            return deltaHour + "小时前";
        } else {  //显示天数或日期
            Calendar nowCalendar = Calendar.getInstance();
            Calendar targetCalendar = Calendar.getInstance();
            targetCalendar.setTimeInMillis(time);

            int nowYear = nowCalendar.get(Calendar.YEAR);
            int targetYear = targetCalendar.get(Calendar.YEAR);

            int nowMonth = nowCalendar.get(Calendar.MONTH);
            int targetMonth = targetCalendar.get(Calendar.MONTH);

            // The day count is shown only while the time is in the current calendar month.
            // Otherwise the date itself is printed, with the year only when it differs from now.
            // Example: 3.5 days ago in the same month gives 302,400,000 / 86,400,000 = "3天前".
            if (targetYear == nowYear && (nowMonth == targetMonth)) {
                long deltaDay = deltaMill / DAY_MILLS;
                return deltaDay + "天前";
            } else if (targetYear == nowYear) {
                return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(time));
            } else {
                return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
            }

        }
    }


    // 2月14日
    public static boolean is0214Day() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the check uses the FEBRUARY constant rather than 2; the
        // date is the device's local date.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return (month == Calendar.FEBRUARY && day == 14);
    }

    //是否是同一个月
    public static boolean isSameMonth(Date targetDate) {
        return isSameMonth(targetDate, false);
    }

    //是否是同一个月
    public static boolean isSameMonth(long targetSeconds) {
        // The argument is in seconds, unlike the Date overloads.
        Date targetDate = new Date(targetSeconds * 1000);
        return isSameMonth(targetDate, false);
    }

    public static boolean isSameMonth(Date targetDate, boolean ignoreYear) {
        Date nowDate = new Date();
        return isSameMonth(targetDate, nowDate, ignoreYear);
    }

    /**
     * 判断是否为同一个月份
     *
     * @param targetDate 目标日期
     * @param nowDate    现在的日期
     * @param ignoreYear 是否忽略年份 (true:忽略,那么1971年12月和2015年12月算同一月份 false:不算同一月)
     * @return
     */
    private static boolean isSameMonth(Date targetDate, Date nowDate, boolean ignoreYear) {
        // A zero month offset from getOffsetMonths, with the same ignoreYear flag, means the same
        // month.
        int offsetMonth = getOffsetMonths(targetDate, nowDate, ignoreYear);
        return offsetMonth == 0;
    }

    public static int getOffsetMonths(Date from, Date to, boolean ignoreYear) {
        Calendar calFrom = Calendar.getInstance();
        Calendar calTo = Calendar.getInstance();
        calFrom.setTime(from);
        calTo.setTime(to);

        // After the swap calFrom holds the earlier date, so yearOffset below is never negative.
        if (calFrom.after(calTo)) {
            calTo.setTime(from);
            calFrom.setTime(to);
        }


        //年份偏移量
        int yearOffset;

        yearOffset = calTo.get(Calendar.YEAR) - calFrom.get(Calendar.YEAR);
        // With ignoreYear set, only the month fields are subtracted, and the result can be
        // negative. December of one year against February of the next gives 1 - 11 = -10;
        // isSameMonth only checks for zero.
        if (yearOffset == 0 || ignoreYear) {   //同一年或忽略年份，只比较月份
            return calTo.get(Calendar.MONTH) - calFrom.get(Calendar.MONTH);
        } else {  //跨年，累计月份
            // Adds the months left in the earlier year, the full years in between and the months
            // into the later year; getMaximum(MONTH) is 11 for a Gregorian calendar. Example:
            // November 2014 (month 10) to February 2016 (month 1) gives 12*1 + 11 - 10 + 1 + 1 =
            // 15.
            return (calFrom.getMaximum(Calendar.MONTH) + 1) * (yearOffset - 1)
                    + calFrom.getMaximum(Calendar.MONTH) - calFrom.get(Calendar.MONTH)
                    + calTo.get(Calendar.MONTH) + 1;
        }

    }
}
