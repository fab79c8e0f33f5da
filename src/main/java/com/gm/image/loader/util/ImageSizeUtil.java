/*
 * Derives decode sizes from the current screen width in pixels, for use as ReSize hints. All
 * results are truncated to whole pixels.
 */
package com.gm.image.loader.util;

import android.content.Context;

/**
 * 按屏幕宽度计算图片的加载尺寸
 */
public class ImageSizeUtil {

    private static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 宽为屏幕宽度的 1/widthPart，高为宽的 1/ratio
     */
    public static ReSize getReSize(Context context, float widthPart, float ratio) {
        // For example, width 1080, widthPart 2 and ratio 1.5f give 540x360. A widthPart or ratio
        // of 0 divides by float zero and casts to Integer.MAX_VALUE.
        int width = (int) (getScreenWidth(context) / widthPart);
        return new ReSize(width, (int) (width / ratio));
    }

    /**
     * 正方形，边长为屏幕宽度的 1/part
     */
    public static ReSize getSquareReSize(Context context, float part) {
        // For example, width 1080 and part 7 give 154, since 154.28 is truncated.
        int size = (int) (getScreenWidth(context) / part);
        return new ReSize(size, size);
    }

    /**
     * getSquareReSize1 through 6 fix part to 1 through 6; with 1080 px, 3 gives 360x360.
     */
    public static ReSize getSquareReSize1(Context context) {
        return getSquareReSize(context, 1);
    }

    public static ReSize getSquareReSize2(Context context) {
        return getSquareReSize(context, 2);
    }

    public static ReSize getSquareReSize3(Context context) {
        return getSquareReSize(context, 3);
    }

    public static ReSize getSquareReSize4(Context context) {
        return getSquareReSize(context, 4);
    }

    public static ReSize getSquareReSize5(Context context) {
        return getSquareReSize(context, 5);
    }

    public static ReSize getSquareReSize6(Context context) {
        return getSquareReSize(context, 6);
    }

    /**
     * 屏幕宽度，高为宽的一半
     */
    public static ReSize getHByWSize2(Context context) {
        // Delegates to the width overload, so 1080 gives 1080x540.
        return getHByWSize2(context, getScreenWidth(context));
    }

    /**
     * 屏幕宽度，高为宽的 1/4
     */
    public static ReSize getHByWSize4(Context context) {
        int width = getScreenWidth(context);
        // Uses integer division, so both 1080 and 1081 give a height of 270.
        return new ReSize(width, width / 4);
    }

    /**
     * 指定宽度，高为宽的一半
     */
    public static ReSize getHByWSize2(Context context, int width) {
        // Odd widths round down; for example, 375 gives 187.
        return new ReSize(width, width / 2);
    }
}
