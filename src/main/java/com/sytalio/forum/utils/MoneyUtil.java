/*
 * Formats money amounts as text with two decimals. Amounts come in as strings, floats, or ints
 * counted in cents, which are divided by 100. The ignore flag passes the result through ingore to
 * drop trailing zeros, and the ByTag variants prepend the money_symbol string resource.
 */
package com.sytalio.forum.utils;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;

import java.text.DecimalFormat;

public class MoneyUtil {

    public static String getFormatMoney(String str) {
        // Null or empty input gives an empty string, and so does any exception thrown while
        // parsing or formatting.
        if (str != null && !str.equals("")) {
            try {
                float money = FormatUtil.str2Float(str);
                return String.format("%.2f", money);
            } catch (Exception e) {

            }
        }
        return "";
    }

    public static String getFormatMoneyByTag(String str) {
        // The string goes straight to str2Float, without the empty check or try block used by
        // getFormatMoney(String).
        float money = FormatUtil.str2Float(str);
        return getFormatMoneyByTag(money);
    }

    public static String getFormatMoney(float money) {
        return ingore(String.format("%.2f", money), false);
    }

    public static String getFormatMoney(float money, boolean ignore) {
        return ingore(String.format("%.2f", money), ignore);
    }

    public static String getFormatMoneyByTag(float money) {
        return ResUtil.getString(R.string.money_symbol) + String.format("%.2f", money);
    }

    /**
     * 带格式参数的金额格式化；
     */
    public static String getFormatMoney(String str, String formatStr) {
        if (str != null && !str.equals("")) {
            try {
                // The raw string is the format argument, so formatStr must use a string conversion
                // such as %s. A format exception yields an empty string.
                return String.format(formatStr, str);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    // ------------ 单位：分

    public static String getFormatMoney(int money) {
        return getFormatMoney(money, false);
    }

    // 将money进行格式化
    public static String getFormatMoney(int money, boolean ignore) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Cents become units with two decimals: 1234 becomes 12.34 and 5 becomes 0.05.
        String moneyStr = df.format(money / 100f);
        return ingore(moneyStr, ignore);
    }

    public static String ingore(String moneyStr, boolean ignore) {
        if (ignore) {
            // Trims only when ignore is true. "12.00" becomes "12" and "12.50" becomes "12.5",
            // while "12.34" and text with no dot come back unchanged.
            String[] subStrings = moneyStr.split("\\.");
            if (subStrings != null && subStrings.length > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(subStrings[0]);
                if (subStrings.length < 2) {
                    return moneyStr;
                }
                if ("00".equals(subStrings[1])) {
                    return sb.toString();
                } else {
                    if (subStrings[1].endsWith("0")) {
                        sb.append(".").append(subStrings[1].charAt(0));
                        return sb.toString();
                    }
                }
            } else {
                return "";
            }
        }
        return moneyStr;
    }

    /**
     * 带货币符号的格式化
     */
    public static String getFormatMoneyByTag(int money) {
        return getFormatMoneyByTag(money, false);
    }

    public static String getFormatMoneyByTag(int money, boolean ignore) {
        String moneyStr = getFormatMoney(money, ignore);
        return ResUtil.getString(R.string.money_symbol) + moneyStr;
    }
}
