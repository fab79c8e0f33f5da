/*
 * convert forwards to the inherited str2Int with the same string.
 */
package com.gm.base.utils;

import com.gm.common.utils.IdUtils;

/**
 * 同 IdUtils：字符串转数字，无法转换时为 0。
 */
public class ConvertUtil extends IdUtils {

    public static int convert(String str) {
        return str2Int(str);
    }
}
