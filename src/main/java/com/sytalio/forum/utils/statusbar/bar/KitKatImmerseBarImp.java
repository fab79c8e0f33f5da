/*
 * On API 19–20, makes the status bar translucent with a window flag and then paints it by laying a
 * View as tall as the bar into the content view, with the root layout made to fit below the bar.
 * setTranslucent covers the bar with black at the given alpha, while setColor covers it with the
 * darkened colour. Dark icons are tried through the two vendor routes only.
 */
package com.sytalio.forum.utils.statusbar.bar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 4.4的状态栏着色
 */


public class KitKatImmerseBarImp extends BaseImmerseBarImp {

    public KitKatImmerseBarImp(Activity activity) {
        super(activity);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setTranslucent(Activity activity, int trancfucy) {

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setRootViewFitWindow(activity);
        setTranslucentViewColor(activity, contentView, trancfucy);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setColor(Activity activity, int statusColor, int statuscolorAlpha) {

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setStatusViewColor(activity, contentView, statusColor, statuscolorAlpha);
        setRootViewFitWindow(activity);
    }

    @Override
    public boolean setStatusBarDarkFont(Activity activity, boolean darkfont) {
        // || stops at the first route that reports success, so the second route is tried only when
        // the first fails.
        return MIUISetStatusBarLightMode(window, darkfont) || FlymeSetStatusBarLightMode(window, darkfont);
    }


}
