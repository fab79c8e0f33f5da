/*
 * DATE_FORMAT republishes the inherited dateFormatMS pattern as a public constant.
 */
package com.gm.lib.utils;

/**
 * 同 DateUtils；DATE_FORMAT 用于时长（分:秒）。
 */
public class TimeUtils extends DateUtils {

    public static final String DATE_FORMAT = dateFormatMS;
}
