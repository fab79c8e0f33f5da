package com.gm.lib.utils;

/**
 * 同 DisplayUtil。
 */
public class DensityUtil extends DensityUtils {
}
