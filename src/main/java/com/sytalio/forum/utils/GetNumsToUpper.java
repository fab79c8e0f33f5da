/*
 * Spells integers as Chinese numerals for values under 1000, recursing on the remainder. Negatives
 * get a minus word prefix, and 1000 or more comes back as plain digits.
 */
package com.sytalio.forum.utils;

/**
 * 数字转中文数字：1 -> 一，12 -> 十二，25 -> 二十五，100 -> 一百
 */
public class GetNumsToUpper {

    private static final String[] NUMS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String getCnString(int num) {
        if (num < 0) {
            return "负" + getCnString(-num);
        }
        if (num < 10) {
            return NUMS[num];
        }
        if (num < 20) {
            return "十" + (num % 10 == 0 ? "" : NUMS[num % 10]);
        }
        if (num < 100) {
            return NUMS[num / 10] + "十" + (num % 10 == 0 ? "" : NUMS[num % 10]);
        }
        if (num < 1000) {
            int rest = num % 100;
            // Hundreds tail: 105 puts 零 before 五, 115 and 110 put 一 before 十 so the tens are read
            // in full, and 150 simply recurses on 50.
            String tail = rest == 0 ? "" : (rest < 10 ? "零" + NUMS[rest] : (rest < 20 ? "一" : "") + getCnString(rest));
            return NUMS[num / 100] + "百" + tail;
        }
        return String.valueOf(num);
    }
}
