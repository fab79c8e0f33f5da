/*
 * Page-level analytics. enter forwards to AnalyticsUtil.onResume and exit to onPause, passing the
 * same activity and flag unchanged.
 */
package com.gm.common.page;

import android.app.Activity;

import com.gm.analytics.utils.AnalyticsUtil;

/**
 * 页面统计：进入与离开（同 AnalyticsUtil.onResume / onPause）。
 */
public class PageHelper extends AnalyticsUtil {

    public static void enter(Activity activity, boolean enablePage) {
        onResume(activity, enablePage);
    }

    public static void exit(Activity activity, boolean enablePage) {
        onPause(activity, enablePage);
    }
}
