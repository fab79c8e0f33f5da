/*
 * Tells whether the running Android version is Lollipop (API 21) or newer.
 */
package com.gm.common.utils;

import android.os.Build;

/**
 * 系统版本判断。
 */
public class VersionCompatUtils {

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
