/*
 * Carries a single boolean refresh flag set by the constructor. The field stays public and
 * mutable.
 */
package com.sytalio.forum.event;

/**
 * 去逛逛事件
 */
public class CanRefreshEvent {
    public boolean isRefresh;

    public CanRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
