/*
 * Returns the device's ANDROID_ID from Settings.Secure through one process-wide instance.
 * getInstance stores a Context on the first call only, and every later read uses that Context.
 */
package com.common.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识：Settings.Secure.ANDROID_ID。
 */
public class AndroidSerialNumber {

    private static AndroidSerialNumber sInstance;

    private final Context mContext;

    private AndroidSerialNumber(Context context) {
        // The application context is kept so that the singleton does not hold on to an Activity.
        // The given context is used only when it has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AndroidSerialNumber getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AndroidSerialNumber(context);
        }
        return sInstance;
    }

    /**
     * 取不到时返回 ""。
     */
    public String getAndroidSerialNumber() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
