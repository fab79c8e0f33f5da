package com.gm.common.utils;

/**
 * 同 IdUtils。
 */
public class NumberUtils extends IdUtils {
}
