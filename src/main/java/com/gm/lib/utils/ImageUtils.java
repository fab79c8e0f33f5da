package com.gm.lib.utils;

/**
 * 同 ImageLoaderUtil。
 */
public class ImageUtils extends ImageLoaderUtil {
}
