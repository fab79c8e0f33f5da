/*
 * Decodes image bytes into a smaller Bitmap in two passes, with 300 by 300 as the default target.
 */
package com.sytalio.forum.ui.tab_index.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {



        public static Bitmap sampleBitmap(byte[] data, int width, int height) {

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            int outWidth = opts.outWidth;
            int outHeight = opts.outHeight;

            // Takes the larger integer ratio so both sides fit: 1200 by 900 for 300 by 300 gives
            // max(4, 3) = 4 and decodes at 300 by 225. width and height must be non-zero.
            opts.inSampleSize = Math.max(outWidth / width, outHeight / height);
            opts.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        }

        public static Bitmap sampleBitmap(byte[] data) {
            return sampleBitmap(data, 300, 300);
        }

}
