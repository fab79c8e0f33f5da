/*
 * Reads fixed app-level data from the installed package. getChannelCode looks up this app's own
 * ApplicationInfo with meta-data included and turns the UMENG_CHANNEL entry into a string. It
 * never throws: a missing package, a missing meta-data bundle and a missing key all end at the
 * empty-string return.
 */
package com.sytalio.forum.globle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用级的固定数据
 */
public class AppData {

    public static final String KEY_CHANNEL = "UMENG_CHANNEL";

    /**
     * 渠道号：取清单 meta-data 中的 UMENG_CHANNEL，没有时为空串
     */
    public static String getChannelCode(Context context) {
        try {
            // GET_META_DATA is required; without that flag Android leaves info.metaData unfilled
            // and the method would always return the empty string.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get(KEY_CHANNEL);
                if (channel != null) {
                    // toString covers manifest values written as numbers, which Android stores as
                    // Integer rather than String. A value of 123, for example, comes back as
                    // "123".
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
