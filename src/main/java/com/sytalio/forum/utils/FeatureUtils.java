/*
 * Throttles screen opening with one shared timestamp: isClickAllowed and its three aliases all
 * read and update sLastClickTime.
 */
package com.sytalio.forum.utils;

import android.os.SystemClock;

/**
 * 页面入口拦截：短时间内重复点击只打开一次
 */
public class FeatureUtils {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * @return true 可以打开；距上次放行不足 500ms 时返回 false
     */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // A value of 0 means nothing has been let through yet. Example: a call at 1000 ms is
        // allowed, one at 1300 is refused without moving the stamp, and one at 1600 is allowed
        // again.
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    public static boolean isEnabled() {
        return isClickAllowed();
    }

    public static boolean isAvailable() {
        return isClickAllowed();
    }

    public static boolean canStart() {
        return isClickAllowed();
    }
}
