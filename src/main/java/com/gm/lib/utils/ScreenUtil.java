package com.gm.lib.utils;

/**
 * 同 DisplayUtil。
 */
public class ScreenUtil extends DensityUtils {
}
