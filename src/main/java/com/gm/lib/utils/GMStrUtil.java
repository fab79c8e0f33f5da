/*
 * String checks added on top of StringUtils.
 */
package com.gm.lib.utils;

import com.gm.common.utils.StringUtils;

/**
 * 字符串工具：isEmpty、getFormatStr 同 StringUtils。
 */
public class GMStrUtil extends StringUtils {

    /**
     * 不为 null 且去掉首尾空白后不为空。
     */
    public static boolean isValid(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmail(String str) {
        return str != null && str.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 整数或小数，如 "12"、"12.5"。
     */
    public static boolean isNumber(String str) {
        return str != null && str.trim().matches("\\d+(\\.\\d+)?");
    }

    /**
     * 补足两位，如 5 得 "05"。
     */
    public static String strFormat2(int value) {
        // Pads only values below 10, so 123 gives "123".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
