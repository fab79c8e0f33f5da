/*
 * Checks Build.MANUFACTURER for the text meizu after lowercasing it, and returns false when the
 * field is null.
 */
package com.sytalio.forum.utils;

import android.os.Build;

/**
 * 设备厂商判断
 */
public class DeviceUtil {

    /**
     * 魅族手机（厂商名不区分大小写）
     */
    public static boolean isMeizu() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null && manufacturer.toLowerCase().contains("meizu");
    }
}
