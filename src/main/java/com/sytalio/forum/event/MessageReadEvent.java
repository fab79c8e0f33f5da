package com.sytalio.forum.event;

/** 消息已读 */
public class MessageReadEvent {
}
