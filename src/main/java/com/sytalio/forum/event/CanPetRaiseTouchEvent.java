/*
 * Carries a single boolean canTouch set by the constructor. The field stays public and mutable.
 */
package com.sytalio.forum.event;

/**
 * 宠养课程事件 判断页面是否可滑动
 */
public class CanPetRaiseTouchEvent {
    public boolean canTouch;

    public CanPetRaiseTouchEvent(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
