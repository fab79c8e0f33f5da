package com.sytalio.forum.event;

/** 重新加载 */
public class ReloadEvent {
    /** 重新加载列表 */
    public static class ListReloadEvent {
    }
}
