package com.gm.lib.utils;

import com.gm.common.utils.StringUtils;

/**
 * 同 StringUtils。
 */
public class EmptyUtils extends StringUtils {
}
