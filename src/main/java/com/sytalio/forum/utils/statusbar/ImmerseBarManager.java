/*
 * Picks one status-bar implementation by platform level at construction, then forwards each call
 * to it and returns itself for chaining. API 23 and up gets MarshmallowImmerseBarImp, 21–22
 * LollipopImmerseBarImp and 19–20 KitKatImmerseBarImp. Anything older gets NormalImmerseBarImp,
 * whose methods do nothing. The implementation keeps the window of the activity given to
 * getManager, so later calls should pass that same activity.
 */
package com.sytalio.forum.utils.statusbar;

import android.app.Activity;
import android.os.Build;

import com.sytalio.forum.utils.statusbar.bar.IImmerseBar;
import com.sytalio.forum.utils.statusbar.bar.KitKatImmerseBarImp;
import com.sytalio.forum.utils.statusbar.bar.LollipopImmerseBarImp;
import com.sytalio.forum.utils.statusbar.bar.MarshmallowImmerseBarImp;
import com.sytalio.forum.utils.statusbar.bar.NormalImmerseBarImp;

public class ImmerseBarManager {


    public int statusColor = 0;
    public int transAlpha = 0;

    private IImmerseBar immerseBarImp;

    private ImmerseBarManager(Activity activity) {

        if (Build.VERSION.SDK_INT >= 23) {
            immerseBarImp = new MarshmallowImmerseBarImp(activity);
        } else if (Build.VERSION.SDK_INT >= 21) {
            immerseBarImp = new LollipopImmerseBarImp(activity);
        } else if (Build.VERSION.SDK_INT >= 19) {
            immerseBarImp = new KitKatImmerseBarImp(activity);
        } else {
            immerseBarImp = new NormalImmerseBarImp(activity);
        }
    }

    /**
     * Builds a fresh manager on each call; nothing is cached between calls.
     */
    public static ImmerseBarManager getManager(Activity activity) {
        return new ImmerseBarManager(activity);
    }

    /**
     * 状态栏透明
     */
    public ImmerseBarManager setTranslucent(Activity activity) {
        // Alpha 0 leaves the overlay drawn over the status bar fully transparent.
        immerseBarImp.setTranslucent(activity, 0);
        return this;
    }

    public ImmerseBarManager setTranslucent(Activity activity, int transAlpha) {
        immerseBarImp.setTranslucent(activity, transAlpha);
        return this;
    }


    /**
     * 给状态栏着色
     *
     * @param statusColor 设置状态栏颜色
     * @param transAlpha  变暗程度 0-255 0表示不变暗
     */
    public ImmerseBarManager setColor(Activity activity, int statusColor, int transAlpha) {
        immerseBarImp.setColor(activity, statusColor, transAlpha);
        return this;
    }

    public ImmerseBarManager setColor(Activity activity, int statusColor) {
        // Passes level 0, so the colour is applied unchanged.
        immerseBarImp.setColor(activity, statusColor, 0);
        return this;
    }

    /**
     * 设置状态栏字体颜色,只作用于 >=6.0
     * 部分国产rom(小米,魅族)已支持设置字体颜色
     */
    public ImmerseBarManager setStatusBarDarkFont(Activity activity, boolean flag) {
        // Returns the manager rather than the implementation's boolean, so callers cannot tell
        // whether dark icons took effect.
        immerseBarImp.setStatusBarDarkFont(activity, flag);
        return this;
    }

    /**
     * 给状态栏着色
     *
     * @param statuscolorAlpha 变暗程度 0-255,0表示不变暗
     */
    public ImmerseBarManager setLollipopColor(Activity activity, int color, int statuscolorAlpha) {
        // Forwards exactly as the three-argument setColor does.
        immerseBarImp.setColor(activity, color, statuscolorAlpha);
        return this;
    }


}
