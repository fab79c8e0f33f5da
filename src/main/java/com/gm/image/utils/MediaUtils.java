/*
 * Returns the rotation angle for an image's EXIF orientation, delegating to
 * BitmapUtil.getPicRotate.
 */
package com.gm.image.utils;

import com.gm.common.utils.BitmapUtil;

/**
 * 媒体文件工具
 */
public class MediaUtils {

    /**
     * 读取图片 EXIF 中的方向，返回需要旋转的角度
     */
    public static int getExifOrientation(String path) {
        return BitmapUtil.getPicRotate(path);
    }
}
