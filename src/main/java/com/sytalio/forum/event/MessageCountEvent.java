package com.sytalio.forum.event;

/** 消息数变化 */
public class MessageCountEvent {
    /** 未读消息数 */
    public int count;
}
