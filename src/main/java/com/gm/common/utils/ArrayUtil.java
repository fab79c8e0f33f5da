package com.gm.common.utils;

/**
 * 同 CollectionUtil。
 */
public class ArrayUtil extends CollectionUtil {
}
