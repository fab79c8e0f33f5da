/*
 * Decodes a file at a reduced power-of-two sample size, and asks the media scanner to index a
 * file.
 */
package com.gm.image.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

/**
 * 位图工具
 */
public class BitmapUtils {

    /**
     * 按目标宽高取样解码，图片不小于目标尺寸的一半
     */
    public static Bitmap getSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles while the next halving still covers the target; for example, 4000x3000 with a
        // target of 1000x750 gives 4 and decodes to 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 通知相册有新图片
     */
    public static void updateGallery(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
