/*
 * Reads screen size from the display metrics and turns dp into px. The overloads without a Context
 * use the one stored in GlobalContext.
 */
package com.gm.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.gm.common.context.GlobalContext;

/**
 * 屏幕尺寸与 dp/px 换算。
 */
public class DisplayUtil {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * This needs GlobalContext.setContext to have run first, or getContext returns null and the
     * call fails.
     */
    public static int getScreenWidth() {
        return getScreenWidthInPx(GlobalContext.getContext());
    }

    public static int getScreenHeight() {
        return getScreenHeightInPx(GlobalContext.getContext());
    }

    public static int getScreenWidth(Context context) {
        return getScreenWidthInPx(context);
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidthInPx(context);
    }

    public static int dp2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
