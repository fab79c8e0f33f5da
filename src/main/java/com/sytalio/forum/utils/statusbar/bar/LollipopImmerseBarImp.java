/*
 * From API 21, colours the status bar through the window itself instead of through an added view.
 * setTranslucent makes the bar transparent, lets the root layout fit below it and lays the
 * black-alpha overlay on top. setColor only darkens the colour and hands it to setStatusBarColor,
 * leaving the root layout and any overlay as they were.
 */
package com.sytalio.forum.utils.statusbar.bar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * 5.0以上着色
 */


public class LollipopImmerseBarImp extends BaseImmerseBarImp {


    public LollipopImmerseBarImp(Activity activity) {
        super(activity);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setTranslucent(Activity activity, int trancfucy) {

        // setStatusBarColor only takes effect when the window draws system bar backgrounds and
        // FLAG_TRANSLUCENT_STATUS is cleared, so both steps come before the colour is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The navigation bar is made translucent as well.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        //需要设置这个 才能设置颜色
        window.setStatusBarColor(Color.TRANSPARENT);

        setRootViewFitWindow(activity);
        setTranslucentViewColor(activity, contentView, trancfucy);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setColor(Activity activity, int statusColor, int statuscolorAlpha) {

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //取消状态栏透明
        statusColor = calculateStatusColor(statusColor, statuscolorAlpha);//使状态栏颜色变暗
        window.setStatusBarColor(statusColor);
    }


    @Override
    public boolean setStatusBarDarkFont(Activity activity, boolean darkfont) {
        return MIUISetStatusBarLightMode(window, darkfont) || FlymeSetStatusBarLightMode(window, darkfont);
    }

}
