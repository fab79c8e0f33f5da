package com.sytalio.forum.event;

/** 详情页事件 */
public class DetailFinishEvents {
    /** 关闭详情页 */
    public static class FinishEvent {
    }
}
