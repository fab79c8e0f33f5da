package com.gm.common.utils;

/**
 * 同 ResUtil。
 */
public class ResourceUtil extends ResourceUtils {
}
