package com.gm.common.utils;

/**
 * 同 DisplayUtil。
 */
public class DisplayUtils extends DisplayUtil {
}
