package com.gm.lib.utils;

/**
 * 同 ImageLoaderUtil。
 */
public class ImageLoadUtil extends ImageLoaderUtil {
}
