/*
 * Carries a read-all flag, optionally with an unread count and a type. The one-argument
 * constructor leaves count at 0 and type at 0.
 */
package com.sytalio.forum.event;

/** 消息全部已读 */
public class MessageReadAllEvent {
    public boolean isReadAll = true;
    public int count = 0; //未读数
    public int type;

    public MessageReadAllEvent(boolean isReadAll) {
        this.isReadAll = isReadAll;
    }

    public MessageReadAllEvent(boolean isReadAll, int count, int type) {
        this.isReadAll = isReadAll;
        this.count = count;
        this.type = type;
    }
}
