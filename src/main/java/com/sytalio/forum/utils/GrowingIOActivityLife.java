/*
 * Activity lifecycle hook that only forwards onCreate to the base class, with the call logged
 * through Hugo's DebugLog.
 */
package com.sytalio.forum.utils;

import android.app.Activity;

import com.gm.ui.utils.AbsActivityLife;

import hugo.weaving.DebugLog;

public class GrowingIOActivityLife extends AbsActivityLife {

    @DebugLog
    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }
}
