package com.gm.common.utils;

/**
 * 同 ActivityUtil。
 */
public class ActivityUtils extends ActivityUtil {
}
