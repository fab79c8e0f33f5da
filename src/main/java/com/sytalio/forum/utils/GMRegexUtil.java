/*
 * Validates ID card numbers by pattern only; null is rejected, and surrounding spaces are trimmed
 * before matching.
 */
package com.sytalio.forum.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class GMRegexUtil {

    /** 身份证号：15 位数字，或 17 位数字加一位数字或 X */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    public static boolean isCardNumber(String id) {
        return id != null && ID_CARD.matcher(id.trim()).matches();
    }
}
