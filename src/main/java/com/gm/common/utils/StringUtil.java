package com.gm.common.utils;

/**
 * 同 StringUtils。
 */
public class StringUtil extends StringUtils {
}
