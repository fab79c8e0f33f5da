package com.gm.lib.utils;

import android.graphics.Bitmap;

/**
 * 同 GMFileUtil 的图片保存。
 */
public class BitmapFileUtil extends GMFileUtil {

    public static String createImagePath() {
        return getDownloadPictureFile();
    }

    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        return writeBitmapToFile(bitmap, filePath);
    }
}
