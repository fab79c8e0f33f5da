package com.gm.common.utils;

/**
 * 同 LogUtil。
 */
public class LogUtils extends LogUtil {
}
