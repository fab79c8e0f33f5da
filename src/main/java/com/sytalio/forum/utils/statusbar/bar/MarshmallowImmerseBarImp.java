/*
 * Repeats the Lollipop steps on API 23 and up, with two changes. setColor also makes the root
 * layout fit below the bar, and dark icons fall back to the platform light-status-bar flag when
 * both vendor routes fail. Because that last route always returns true, setStatusBarDarkFont here
 * always reports true.
 */
package com.sytalio.forum.utils.statusbar.bar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

public class MarshmallowImmerseBarImp extends LollipopImmerseBarImp {


    public MarshmallowImmerseBarImp(Activity activity) {
        super(activity);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void setTranslucent(Activity activity, int trancfucy) {

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        //需要设置这个 才能设置颜色
        window.setStatusBarColor(Color.TRANSPARENT);

        setRootViewFitWindow(activity);
        setTranslucentViewColor(activity, contentView, trancfucy);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void setColor(Activity activity, int statusColor, int statuscolorAlpha) {

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //取消状态栏透明
        statusColor = calculateStatusColor(statusColor, statuscolorAlpha);//使状态栏颜色变暗
        window.setStatusBarColor(statusColor);
        // Unlike the parent's setColor, this one also sets the content's child layouts to fit
        // system windows.
        setRootViewFitWindow(activity);
    }

    @Override
    public boolean setStatusBarDarkFont(Activity activity, boolean darkfont) {
        // The vendor routes are tried first; the platform flag is reached only when both return
        // false.
        return MIUISetStatusBarLightMode(window, darkfont) || FlymeSetStatusBarLightMode(window, darkfont) || setStatusBarLightModeBySystem(decorView, darkfont);
    }
}
