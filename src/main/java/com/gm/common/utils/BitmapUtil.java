/*
 * Decodes image files at a reduced size and rotates bitmaps to match the orientation stored in the
 * file's EXIF data. The usual order is getBitmapByPath and then reviewPicRotate on the same path.
 */
package com.gm.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * 图片按尺寸解码与按 EXIF 方向摆正。
 */
public class BitmapUtil {

    /**
     * 按不超过 reqWidth x reqHeight 的采样率解码，失败时返回 null。
     */
    public static Bitmap getBitmapByPath(String path, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the width and height, without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // The sample size doubles while the halved image still covers the requested size. For
            // 4000x3000 with a 1000x1000 request: size 2 gives 2000x1500, which fits, and size 4
            // would give 750 in height, which is too small, so size 2 is used.
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取图片文件 EXIF 中的旋转角度（0/90/180/270），读取失败为 0。
     */
    public static int getPicRotate(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only plain rotations are mapped. Mirrored orientations and unknown values fall
            // through to 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按原图文件的 EXIF 方向旋转 bitmap；不需旋转时原样返回。
     */
    public static Bitmap reviewPicRotate(Bitmap bitmap, String path) {
        int degree = getPicRotate(path);
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The result is a new bitmap, and the one passed in is left as it is. Filtering smooths
        // the pixels while rotating.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
