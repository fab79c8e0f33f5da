/*
 * Tracks how many activities are in the resumed state through the IActivityLife callbacks:
 * onResume adds one and onPause subtracts one on the shared static activity_count. The count reads
 * zero when no activity is in the foreground, as long as the resume and pause calls come in pairs.
 * The other callbacks do nothing.
 */
package com.sytalio.forum.utils;

import android.app.Activity;

import com.gm.ui.utils.IActivityLife;

public class AppStatusLife implements IActivityLife {

    public static int activity_count = 0;

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        activity_count++;
    }

    @Override
    public void onPause(Activity activity) {
        activity_count--;
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity) {

    }


}
