package com.gm.lib.utils;

import android.content.Context;

import com.gm.common.utils.AppUtil;

/**
 * 同 AppUtil。
 */
public class GMAppUtil extends AppUtil {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }
}
