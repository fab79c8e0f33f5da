package com.gm.lib.utils;

/**
 * 同 ImageLoaderUtil。
 */
public class ImageUtil extends ImageLoaderUtil {
}
