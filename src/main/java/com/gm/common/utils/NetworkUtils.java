package com.gm.common.utils;

/**
 * 同 NetUtil。
 */
public class NetworkUtils extends NetUtil {
}
