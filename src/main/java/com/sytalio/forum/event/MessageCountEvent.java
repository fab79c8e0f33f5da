package com.sytalio.forum.event;

/** 消息数变化 */
public class MessageCountEvent {
}
