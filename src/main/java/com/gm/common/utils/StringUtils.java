/*
 * Provides string helpers: blank checks, formatting a string resource through the context held by
 * GlobalContext, and parsing loose boolean flags.
 */
package com.gm.common.utils;

import com.gm.common.context.GlobalContext;

/**
 * 字符串工具。
 */
public class StringUtils {

    /**
     * null、空串或只有空白字符时为空。
     */
    public static boolean isEmpty(String str) {
        // trim strips characters up to and including space, so "  \t " counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 取字符串资源并用 args 格式化。
     */
    public static String getFormatStr(int resId, Object... args) {
        return GlobalContext.getContext().getResources().getString(resId, args);
    }

    public static String formatRes(int resId, Object[] args) {
        return getFormatStr(resId, args);
    }

    /**
     * "1" 或 "true"（不分大小写）为真。
     */
    public static boolean isTrue(String str) {
        // Anything else, including null, "yes" or "0", is false.
        return "1".equals(str) || "true".equalsIgnoreCase(str);
    }
}
