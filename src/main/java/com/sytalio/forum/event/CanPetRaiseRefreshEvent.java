/*
 * Carries a single boolean refresh flag set by the constructor. The field stays public and
 * mutable.
 */
package com.sytalio.forum.event;

/**
 * 设置宠养课程 刷新事件
 */
public class CanPetRaiseRefreshEvent {
    public boolean isRefresh;

    public CanPetRaiseRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
