/*
 * Below API 19 every call is a no-op, and setStatusBarDarkFont reports false to show that no dark
 * icons were applied.
 */
package com.sytalio.forum.utils.statusbar.bar;

import android.app.Activity;

/**
 * 4.4以下不做处理
 */


public class NormalImmerseBarImp extends BaseImmerseBarImp {

    public NormalImmerseBarImp(Activity activity) {
        super(activity);
    }

    @Override
    public void setTranslucent(Activity activity, int trancfucy) {

    }

    @Override
    public void setColor(Activity activity, int statusColor, int statuscolorAlpha) {

    }

    @Override
    public boolean setStatusBarDarkFont(Activity activity, boolean darkfont) {
        return false;
    }


}
