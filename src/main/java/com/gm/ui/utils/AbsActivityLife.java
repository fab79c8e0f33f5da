/*
 * Do-nothing implementation of every IActivityLife callback, so a subscriber can extend it and
 * override only the lifecycle events it cares about.
 */
package com.gm.ui.utils;

import android.app.Activity;

/**
 * IActivityLife 的空实现，子类只重写需要的回调
 */
public class AbsActivityLife implements IActivityLife {
    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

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
