/*
 * Applies colour filters and quarter-turn rotations to bitmaps. filterPhoto builds a 4x5
 * ColorMatrix per filter index, composing saturation with contrast or per-channel scale matrices
 * from the two helpers. It then draws the source through that matrix into a new ARGB_8888 bitmap.
 * FILTERS lists the display names in the same index order, with 0 meaning no filter. The rotation
 * and mutability helpers also return new bitmaps, and only makeBitmapMutable recycles its input.
 */
package com.gm.image.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.gm.image.R;

/**
 * 图片特效与旋转(颜色矩阵实现)
 */
public class PhotoProcessing {

    /**
     * 特效名称，顺序即 filterPhoto 的编号
     */
    public static final int[] FILTERS = {R.string.filter_none, R.string.filter_instafix,
            R.string.filter_ansel, R.string.filter_testino, R.string.filter_xpro,
            R.string.filter_retro, R.string.filter_bw, R.string.filter_sepia,
            R.string.filter_cyano, R.string.filter_georgia, R.string.filter_sahara,
            R.string.filter_hdr};

    /** 向右旋转90度 */
    public static final int ACTION_ROTATE_RIGHT = 1;
    /** 向左旋转90度 */
    public static final int ACTION_ROTATE_LEFT = 2;

    public static Bitmap filterPhoto(Bitmap bitmap, int position) {
        // Index 0, negatives and, through the default case, anything above 11 return the same
        // bitmap object, not a copy.
        if (bitmap == null || position <= 0) {
            return bitmap;
        }
        ColorMatrix cm = new ColorMatrix();
        switch (position) {
            case 1: // instafix 提亮、增加饱和度
                cm.setSaturation(1.3f);
                // postConcat applies the given matrix after the current one, so saturation runs
                // first and contrast second.
                cm.postConcat(contrast(1.1f, 10));
                break;
            case 2: // ansel 高对比黑白
                cm.setSaturation(0);
                cm.postConcat(contrast(1.4f, 0));
                break;
            case 3: // testino
                cm.setSaturation(1.5f);
                cm.postConcat(contrast(1.3f, -10));
                break;
            case 4: // xpro 冷暗部、暖亮部
                // Rows are R, G, B and A, and the fifth column is an offset in 0..255 units. Red
                // becomes 1.3R-20, green 1.1G and blue 0.8B+30, with alpha unchanged.
                cm.set(new float[]{1.3f, 0, 0, 0, -20, 0, 1.1f, 0, 0, 0, 0, 0, 0.8f, 0, 30, 0, 0, 0, 1, 0});
                break;
            case 5: // retro 偏黄褪色
                cm.setSaturation(0.6f);
                cm.postConcat(scale(1.1f, 1.0f, 0.8f, 20));
                break;
            case 6: // 黑白
                cm.setSaturation(0);
                break;
            case 7: // sepia 棕褐色
                cm.setSaturation(0);
                cm.postConcat(scale(1.0f, 0.95f, 0.82f, 0));
                break;
            case 8: // cyano 青色
                cm.setSaturation(0);
                cm.postConcat(scale(0.8f, 1.0f, 1.05f, 0));
                break;
            case 9: // georgia 暖亮
                // Starts from the identity, so only the channel scale and offset apply.
                cm.postConcat(scale(1.1f, 1.05f, 0.95f, 15));
                break;
            case 10: // sahara 沙黄
                cm.setSaturation(0.7f);
                cm.postConcat(scale(1.1f, 1.0f, 0.85f, 10));
                break;
            case 11: // hdr 强对比
                cm.setSaturation(1.2f);
                cm.postConcat(contrast(1.5f, 0));
                break;
            default:
                return bitmap;
        }
        // Drawn into a fresh bitmap, so the source is left unchanged and stays with the caller.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    private static ColorMatrix contrast(float c, float offset) {
        // t keeps mid grey fixed before the offset is added. c 1.4 gives t -51.2, so 128 maps to
        // 1.4*128-51.2 = 128; c 1.1 with offset 10 gives t -2.8.
        float t = (1 - c) * 128 + offset;
        return new ColorMatrix(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0});
    }

    private static ColorMatrix scale(float r, float g, float b, float offset) {
        // Multiplies each colour channel by its factor and adds the same offset to R, G and B,
        // while alpha passes through.
        return new ColorMatrix(new float[]{r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0});
    }

    /**
     * @param action 1 向右旋转，2 向左旋转
     */
    public static Bitmap applyEditAction(Bitmap bitmap, int action) {
        if (action == ACTION_ROTATE_RIGHT) {
            return rotate(bitmap, 90);
        } else if (action == ACTION_ROTATE_LEFT) {
            return rotate(bitmap, -90);
        }
        // Unknown actions return the input unchanged.
        return bitmap;
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Multiples of 360, including 0 and -720, return the same bitmap object.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap with filtering on. For ±90 degrees the width and height swap, so
        // 400x300 becomes 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap makeBitmapMutable(Bitmap bitmap) {
        // Some bitmaps report a null config, in which case ARGB_8888 is used.
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        Bitmap mutable = bitmap.copy(config, true);
        // The input is recycled, so callers must use only the returned copy afterwards.
        bitmap.recycle();
        return mutable;
    }
}
