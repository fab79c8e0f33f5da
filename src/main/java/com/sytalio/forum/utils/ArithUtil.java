/*
 * Rounds doubles through BigDecimal with half-up rounding.
 */
package com.sytalio.forum.utils;

import java.math.BigDecimal;

/**
 * 价格计算：避免浮点误差
 */
public class ArithUtil {

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double round(double value, int scale) {
        // Going through Double.toString keeps the digits as printed: 2.675 rounds to 2.68, while
        // the exact binary value would give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
