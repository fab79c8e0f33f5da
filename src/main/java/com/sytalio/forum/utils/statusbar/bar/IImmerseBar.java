package com.sytalio.forum.utils.statusbar.bar;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;

/**
 * 沉浸式的接口
 */


public interface IImmerseBar {


    /**
     * 设置状态栏透明样式
     *
     * @param activity  {@link Activity}
     * @param trancfucy 透明度 0-255 0表示完全透明 255完全不透明
     */
    void setTranslucent(Activity activity, @IntRange(from = 0, to = 255) int trancfucy);


    /**
     * 设置状态栏背景颜色
     */
    void setColor(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int statusColorAlpha);

    /**
     * 设置状态栏字体颜色,只作用于 >=6.0
     * 部分国产rom已支持设置字体颜色
     */
    boolean setStatusBarDarkFont(Activity activity, boolean darkfont);
}
