/*
 * Turns a Bitmap into bytes for WeChat sharing, either as lossless PNG or as JPEG reduced to fit a
 * byte limit, recycling the bitmap when asked.
 */
package com.gm.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具
 */
public class WechatUtil {
    /**
     * 微信缩略图不能超过 32K
     */
    public static final int MAX_IMAGE_SIZE = 32 * 1024;

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compression has finished.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 压成 JPEG，逐步降低质量直到不超过 maxSize 字节
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle, int maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Quality drops by 10 from 100 and stops at 10 even if the output is still too big; for
        // example, 50K at 100, 40K at 90 and 30K at 80 with a 32K limit returns the quality-80
        // result.
        while (output.size() > maxSize && quality > 10) {
            output.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
