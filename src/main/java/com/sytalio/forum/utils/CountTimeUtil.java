/*
 * Turns epoch-second timestamps into remaining-time values for countdowns. getLimitTime splits a
 * difference into days, hours, minutes and seconds in a four-element array, while getCountTime and
 * secToTime build display strings. A target in the past yields zeros or an empty string rather
 * than a negative value.
 */
package com.sytalio.forum.utils;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.GMDateUtil;

public class CountTimeUtil {

    /**
     *  获取倒计时
     */
    public static String getCountTime(long seconds, String format) {
        // Inputs are epoch seconds, scaled to milliseconds for comparison with currentTimeMillis.
        // The positive millisecond difference is formatted with the caller's pattern.
        long diffTime = seconds * 1000 - System.currentTimeMillis();
        return diffTime > 0 ? GMDateUtil.getStringByFormat(diffTime, format) : "";
    }

    /**
     *  剩余时间：天、时、分、秒
     */
    public static long[] getLimitTime(long seconds) {
        // Example: a difference of 90061 seconds gives 1 day (86400), leaving 3661 for 1 hour,
        // leaving 61 for 1 minute and 1 second, so the result is {1, 1, 1, 1}.
        long[] mLimit = {0, 0, 0, 0};
        long diffTime = seconds * 1000 - System.currentTimeMillis();
        if (diffTime <= 0) {
            return mLimit;
        }
        long s = diffTime / 1000;
        if (s >= 3600 * 24) {
            mLimit[0] = s / (3600 * 24);
        }
        s = s % (3600 * 24);
        if (s >= 3600) {
            mLimit[1] = s / 3600;
        }
        s = s % 3600;
        if (s >= 60) {
            mLimit[2] = s / 60;
        }
        s = s % 60;
        mLimit[3] = s;
        return mLimit;
    }
    /**
     *  两个时间之差：天、时、分、秒
     */
    public static long[] getLimitTime(long start, long end) {
        long[] mLimit = {0, 0, 0, 0};
        // Both arguments are epoch seconds, and the result is all zeros when end is not after
        // start.
        long diffTime = end * 1000 - start * 1000;
        if (diffTime <= 0) {
            return mLimit;
        }
        long s = diffTime / 1000;
        if (s >= 3600 * 24) {
            mLimit[0] = s / (3600 * 24);
        }
        s = s % (3600 * 24);
        if (s >= 3600) {
            mLimit[1] = s / 3600;
        }
        s = s % 3600;
        if (s >= 60) {
            mLimit[2] = s / 60;
        }
        s = s % 60;
        mLimit[3] = s;
        return mLimit;
    }

    /**
     *  剩余时间：天、时、分、秒
     */
    public static String getCountTime(long endTime) {

        long diffTime = endTime * 1000 - System.currentTimeMillis();
        // The remaining seconds are narrowed to int before formatting.
        return diffTime > 0 ? secToTime((int) (diffTime / 1000)) : "";

    }

    /**
     * 将秒数转时分秒
     */
    public static String secToTime(int time) {
        String timeStr = "";
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00天00时00分00秒";
        else {
            // Example: 125 seconds gives 2 minutes, which takes the short branch and yields
            // "00天00时02分05秒". 3725 seconds gives 62 minutes, so the long branch yields 1 hour, 2
            // minutes and 5 seconds, "00天01时02分05秒".
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00天" + "00时" + unitFormat(minute) + "分" + unitFormat(second) + "秒";
            } else {
                hour = minute / 60;
                int day = hour / 24;
                hour = hour % 24;
                minute = minute % 60;
                second = time % 60;
                timeStr = unitFormat(day) + "天" + unitFormat(hour) + "时" + unitFormat(minute) + "分" + unitFormat(second) + "秒";
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits. Negative values and values of 10 or more, such as a 100-day
     * count, are printed as they are.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    private static String dealTime(long mCountDownTime) {
        String[] array = GMDateUtil.getStringByFormat(mCountDownTime, GMDateUtil.dateFormatHMS).split(":");
        StringBuilder sb = new StringBuilder();
        if (array.length == 4) {
            sb.append(((FormatUtil.str2Int(array[0]) - 1) * 24) + FormatUtil.str2Int(array[1]));
            sb.append(":");
            sb.append(array[2]);
            sb.append(":");
            sb.append(array[3]);
        }
        return sb.toString();
    }

    public static void main(String[] args) {
        final long[] limitTime = getLimitTime(1482915490);
        for (int i = 0; i < limitTime.length; i++) {
            System.out.println(limitTime[i]);
        }
    }
}
