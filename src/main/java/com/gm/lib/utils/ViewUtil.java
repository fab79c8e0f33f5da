package com.gm.lib.utils;

/**
 * 同 DisplayUtil。
 */
public class ViewUtil extends DensityUtils {
}
