/*
 * Lets asynchronous callbacks check whether their Context can still be used before they touch the
 * UI.
 */
package com.sytalio.forum.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 页面状态：回调回来时页面是否还在
 */
public class ActivityStatusUtil {

    /**
     * @return 非 Activity 的 context 视为在运行；Activity 已 finish 时返回 false
     */
    public static boolean isRunning(Context context) {
        // A null context counts as not running.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        return true;
    }
}
