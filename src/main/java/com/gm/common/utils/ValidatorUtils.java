/*
 * Validates input strings; isNumeric accepts only digits, so "-1" and "1.5" fail.
 */
package com.gm.common.utils;

/**
 * 输入校验。
 */
public class ValidatorUtils {

    /**
     * 非空且只由数字组成。
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }
}
