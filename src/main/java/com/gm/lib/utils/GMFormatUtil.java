package com.gm.lib.utils;

import com.gm.common.utils.FormatUtil;

/**
 * 同 FormatUtil。
 */
public class GMFormatUtil extends FormatUtil {
}
