package com.gm.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gm.common.utils.BitmapUtil;

import java.io.File;

/**
 * 图片文件解码。
 */
public class GMImageUtil extends BitmapUtil {

    /**
     * 按原尺寸解码并按 EXIF 方向摆正，失败时返回 null。
     */
    public static Bitmap originalImg(File file) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            return reviewPicRotate(bitmap, file.getAbsolutePath());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 只读尺寸不解码，返回 {宽, 高}；读不到时为 {0, 0}。
     */
    public static int[] getBitmapWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
