/*
 * Implements press-back-twice-to-exit: a host forwards key events to onKeyDown, and subclasses
 * supply onInterval and onExit. A back press more than interval ms after the last recorded one
 * calls onInterval and restarts the timer; a sooner press calls onExit and leaves the timer as it
 * was.
 */
package com.sytalio.forum.utils;

import android.view.KeyEvent;

public abstract class AppExitUtil {

    private long exitTime = 0; //存储用户点击返回键的时间
    private long interval = 2000;

    public AppExitUtil(long interval) {
        this.interval = interval;
    }
    public AppExitUtil() {
        this(2000);
    }

    /**
     * 处理按键事件，点击2次后退出
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > interval) {
                onInterval();
                exitTime = System.currentTimeMillis();
            } else {
                onExit();
            }
            isHandled = true;
        }
        // True only for back-key ACTION_DOWN, so the host can hand every other key on to its
        // default handling.
        return isHandled;
    }

    /**
     * 间隔按钮回调方法，通常做一些处理，如连续点击，提示再次点击退出应用
     */
    public abstract void onInterval();

    /**
     * 退出按钮回调方法，如：关闭程序
     */
    public abstract void onExit();
}
