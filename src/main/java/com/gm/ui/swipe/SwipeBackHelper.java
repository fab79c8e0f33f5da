/*
 * Switches swipe-to-go-back on or off for an activity, and does nothing unless the activity is a
 * SwipeBackActivity.
 */
package com.gm.ui.swipe;

import android.app.Activity;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 打开或关闭页面的右滑返回
 */
public class SwipeBackHelper {

    /**
     * @param onlyEdge true 时只改边缘的触发范围（左边缘），false 时整体开关
     */
    public static void enable(Activity activity, boolean onlyEdge) {
        setEnable(activity, true, onlyEdge);
    }

    public static void disable(Activity activity, boolean onlyEdge) {
        setEnable(activity, false, onlyEdge);
    }

    private static void setEnable(Activity activity, boolean enable, boolean onlyEdge) {
        if (!(activity instanceof SwipeBackActivity)) {
            return;
        }
        SwipeBackActivity swipeBackActivity = (SwipeBackActivity) activity;
        // onlyEdge toggles just the gesture on the swipe layout; otherwise the activity's own
        // swipe-back switch is used.
        if (onlyEdge) {
            swipeBackActivity.getSwipeBackLayout().setEnableGesture(enable);
        } else {
            swipeBackActivity.setSwipeBackEnable(enable);
        }
    }
}
