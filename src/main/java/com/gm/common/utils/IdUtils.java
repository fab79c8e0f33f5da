/*
 * Number parsing under names meant for ids and counts. Every method forwards to a FormatUtil
 * parser, so bad or null text gives 0, which the caller cannot tell apart from a real zero.
 */
package com.gm.common.utils;

/**
 * 把字符串形式的 id、数量转成数字，无法转换时返回 0。
 */
public class IdUtils extends FormatUtil {

    public static int parseInt(String str) {
        return str2Int(str);
    }

    public static int toInt(String str) {
        return str2Int(str);
    }

    public static int parseId(String str) {
        return str2Int(str);
    }

    public static int parse(String str) {
        return str2Int(str);
    }

    /**
     * Use the long form when ids can go past the int range, because int parsing fails there and
     * gives 0.
     */
    public static long parseLong(String str) {
        return str2Long(str);
    }

    public static long toLong(String str) {
        return str2Long(str);
    }

    public static float parseFloat(String str) {
        return str2Float(str);
    }

    public static float toFloat(String str) {
        return str2Float(str);
    }
}
