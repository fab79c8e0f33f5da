/*
 * ContentDeleteEvent pairs the removed item's string id with an int type, the same shape as the
 * other delete events.
 */
package com.sytalio.forum.event;

/** 删除事件 */
public class DeleteEvents {
    /** 内容已删除 */
    public static class ContentDeleteEvent {
        public String id;
        public int type;

        public ContentDeleteEvent(String id, int type) {
            this.id = id;
            this.type = type;
        }
    }
}
