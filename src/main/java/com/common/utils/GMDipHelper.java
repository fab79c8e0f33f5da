package com.common.utils;

import com.gm.common.utils.DisplayUtil;

/**
 * 同 DisplayUtil。
 */
public class GMDipHelper extends DisplayUtil {
}
