/*
 * Decodes images at close to a requested size without loading the full-resolution pixels. A
 * bounds-only decode reads the source dimensions, calculateInSampleSize picks a power-of-two
 * subsampling factor, and the second decode is scaled to the exact requested width and height. The
 * file variant also rotates the image by the angle GMBitmapUtil reports.
 */
package com.sytalio.forum.ui.tab_club.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.gm.lib.utils.GMBitmapUtil;

public class PostBitmapUtil {

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // For a 4000x3000 source and a target of 135x101, the halves are 2000x1500 and the factor
        // doubles 1, 2, 4, 8 to 16, where 1500/16 = 93 is no longer above 101. This gives a
        // 250x187 decode, never smaller than the target.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 在保证解析出的bitmap宽高分别大于目标尺寸宽高的前提下，取可能的inSampleSize的最大值
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private static Bitmap createScaleBitmap(Bitmap origBitmap, int newWidth, int newHeight) {
        Bitmap newBitmap = Bitmap.createScaledBitmap(origBitmap, newWidth, newHeight, false);
        // createScaledBitmap can return the same object when the size already matches, so
        // recycling it then would break the result.
        if (origBitmap != newBitmap) {
            origBitmap.recycle();
        }
        return newBitmap;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        // 根据指定的宽高再次缩放
        return createScaleBitmap(bitmap, reqWidth, reqHeight);
    }

    public static Bitmap decodeSampledBitmapFromFd(String pathName, int reqWidth, int reqHeight) {

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // Read before decoding, from the file itself, and only 90, 180 or 270 lead to a rotation.
        int rotate = GMBitmapUtil.getPicRotate(pathName);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        // 按图片的旋转角度旋转，再根据指定的宽高缩放
        if (rotate == 180 || rotate == 90 || rotate == 270) {
            Matrix matrix = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            matrix.setRotate(rotate);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        // The sample size and target size come from the unrotated bounds, and the final scale
        // forces exactly reqWidth by reqHeight.
        return createScaleBitmap(bitmap, reqWidth, reqHeight);
    }
}
