package com.gm.common.utils;

/**
 * 同 CollectionUtil。
 */
public class ArrayUtils extends CollectionUtil {
}
