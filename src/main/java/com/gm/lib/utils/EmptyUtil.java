package com.gm.lib.utils;

import com.gm.common.utils.StringUtils;

import java.util.Collection;

/**
 * 同 StringUtils。
 */
public class EmptyUtil extends StringUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
