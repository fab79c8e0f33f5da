/*
 * format passes milliseconds straight to the inherited getTimeDesc.
 */
package com.gm.lib.utils;

/**
 * 同 DateUtils：format(毫秒) 给出“刚刚”“x分钟前”等描述。
 */
public class TimeUtil extends DateUtils {

    public static String format(long millis) {
        return getTimeDesc(millis);
    }
}
