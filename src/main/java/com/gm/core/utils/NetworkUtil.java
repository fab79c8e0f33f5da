package com.gm.core.utils;

import com.gm.common.utils.NetUtil;

/**
 * 同 NetUtil。
 */
public class NetworkUtil extends NetUtil {
}
