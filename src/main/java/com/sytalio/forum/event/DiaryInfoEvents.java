package com.sytalio.forum.event;

/** 萌记事件 */
public class DiaryInfoEvents {
    /** 萌记信息有更新 */
    public static class UpdateEvent {
    }
}
