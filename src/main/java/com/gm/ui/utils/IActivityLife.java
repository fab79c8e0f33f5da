/*
 * Callbacks that BaseActivity invokes on each registered subscriber, one for each lifecycle step,
 * with the activity passed in.
 */
package com.gm.ui.utils;

import android.app.Activity;

public interface IActivityLife {

    void onPause(Activity activity);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity);
}
