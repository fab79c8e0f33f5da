/*
 * Tells whether an Activity can still be used.
 */
package com.gm.basic.utils;

import android.app.Activity;
import android.os.Build;

/**
 * Activity 生命周期判断。
 */
public class LifecycleUtil {

    /**
     * Activity 不为 null 且未结束、未销毁。
     */
    public static boolean isActive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices rely on the finishing check alone.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }
}
