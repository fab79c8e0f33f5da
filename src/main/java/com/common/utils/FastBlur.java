/*
 * Blurs a Bitmap by averaging each pixel with its neighbours. The first pass runs along rows into
 * a temporary buffer, the second along columns back into the pixel array, which is then written to
 * the bitmap. Alpha, red, green and blue are averaged separately, each as an 8-bit channel.
 */
package com.common.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊（横竖两遍盒式模糊）。
 */
public class FastBlur {

    /**
     * canReuseInBitmap 为 true 时直接改写传入的 bitmap，否则在副本上模糊；radius 小于 1 时返回 null。
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (radius < 1) {
            return null;
        }
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blurPass(pix, tmp, w, h, radius, true);
        blurPass(tmp, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurPass(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clamped to the line, so pixels near an edge average fewer samples.
                // With radius 2 and len 10, i = 0 sums k = 0..2 and divides by 3, while i = 5 sums
                // k = 3..7 and divides by 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = horizontal ? src[line * w + k] : src[k * w + line];
                    a += (p >>> 24) & 0xff;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                dst[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
