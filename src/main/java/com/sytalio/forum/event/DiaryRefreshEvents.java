package com.sytalio.forum.event;

/** 萌记事件 */
public class DiaryRefreshEvents {
    /** 刷新萌记 */
    public static class RefreshEvent {
    }
}
