/*
 * Divides the integer rate by 1000 and shows two decimals: 1234 gives 1.23.
 */
package com.sytalio.forum.utils;

import java.text.DecimalFormat;

public class PercentRateUtil {
    public static String getPercentRateStr(int percentRate) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(percentRate / 1000.0f);
    }
}
