/*
 * Each method trims the text and then parses it. Null and text that is not a number both end up in
 * the catch and give 0, so " 42 " gives 42, but "4.2" as an int gives 0.
 */
package com.gm.common.utils;

/**
 * 字符串转数字，无法转换（null、空串、非数字）时返回 0。
 */
public class FormatUtil {

    public static int str2Int(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long str2Long(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Float parsing also accepts forms such as "1e3", which gives 1000.
     */
    public static float str2Float(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseNumber(String str) {
        return str2Int(str);
    }
}
