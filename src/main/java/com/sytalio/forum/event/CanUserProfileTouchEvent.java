/*
 * Carries a single boolean canTouch set by the constructor. The field stays public and mutable.
 */
package com.sytalio.forum.event;

/**
 * 用户资料事件 判断页面是否可滑动
 */
public class CanUserProfileTouchEvent {
    public boolean canTouch;

    public CanUserProfileTouchEvent(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
