package com.gm.common.utils;

/**
 * 同 SoftKeyboardUtil。
 */
public class KeyboardUtil extends SoftKeyboardUtil {
}
