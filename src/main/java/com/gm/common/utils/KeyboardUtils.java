package com.gm.common.utils;

/**
 * 同 SoftKeyboardUtil。
 */
public class KeyboardUtils extends SoftKeyboardUtil {
}
