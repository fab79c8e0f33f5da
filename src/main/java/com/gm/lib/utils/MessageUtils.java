package com.gm.lib.utils;

/**
 * 同 ToastUtil。
 */
public class MessageUtils extends ToastUtils {
}
