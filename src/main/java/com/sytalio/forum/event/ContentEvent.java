/*
 * DeleteEvent holds only the removed item's string id and an int type code that tells kinds of
 * item apart.
 */
package com.sytalio.forum.event;

/** 内容事件 */
public class ContentEvent {
    /** 内容已删除 */
    public static class DeleteEvent {
        public String id;
        public int type;

        public DeleteEvent(String id, int type) {
            this.id = id;
            this.type = type;
        }
    }
}
