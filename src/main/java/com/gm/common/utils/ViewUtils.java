package com.gm.common.utils;

/**
 * 同 ViewUtil。
 */
public class ViewUtils extends ViewUtil {
}
