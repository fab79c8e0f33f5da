/*
 * Adds page-named entry points that forward their arguments unchanged. onPageStart and
 * onPageResume both call the inherited onResume; onPageEnd and onPagePause both call onPause.
 * Callers should pair them the same way.
 */
package com.gm.analytics.utils;

import android.app.Activity;

import com.gm.umeng.util.AnalysisUtil;

/**
 * 统计入口（同 AnalysisUtil），另有按页面命名的进入/离开方法。
 */
public class AnalyticsUtil extends AnalysisUtil {

    public static void onPageStart(Activity activity, boolean enablePage) {
        onResume(activity, enablePage);
    }

    public static void onPageEnd(Activity activity, boolean enablePage) {
        onPause(activity, enablePage);
    }

    public static void onPageResume(Activity activity, boolean enablePage) {
        onResume(activity, enablePage);
    }

    public static void onPagePause(Activity activity, boolean enablePage) {
        onPause(activity, enablePage);
    }
}
