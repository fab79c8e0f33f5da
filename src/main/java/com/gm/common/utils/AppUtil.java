/*
 * Small helpers that read this package's name and version from the PackageManager and open a
 * market page for a package.
 */
package com.gm.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 应用信息与应用市场。
 */
public class AppUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 取不到时返回 ""。
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for basic package info only, which is enough to read versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 打开应用市场中 packageName 的页面；没有应用市场时抛出 ActivityNotFoundException。
     */
    public static void gotoMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // The new task flag lets this be called with an Application or Service Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
