package com.gm.lib.utils;

import com.gm.common.utils.BitmapUtil;

/**
 * 同 BitmapUtil。
 */
public class GMBitmapUtil extends BitmapUtil {
}
