/*
 * hasContent and isBlank are renames of the inherited isNotEmpty and isEmpty.
 */
package com.gm.lib.utils;

import com.gm.common.utils.StringUtils;

/**
 * 同 StringUtils。
 */
public class TextUtil extends StringUtils {

    public static boolean hasContent(String str) {
        return isNotEmpty(str);
    }

    public static boolean isBlank(String str) {
        return isEmpty(str);
    }
}
