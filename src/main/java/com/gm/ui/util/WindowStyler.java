/*
 * Sets status bar translucency on an activity's window, and whether its content root leaves room
 * for the system bars.
 */
package com.gm.ui.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 状态栏与内容区的样式
 */
public class WindowStyler {

    /**
     * @param translucent 是否透明状态栏
     */
    public static void applyBarStyle(Activity activity, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * @param fitSystemWindows 内容是否给状态栏留出位置
     */
    public static void applyContentStyle(Activity activity, boolean fitSystemWindows) {
        // The first child of android.R.id.content is the view given to setContentView, so this
        // does nothing before setContentView has run.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
        }
    }
}
