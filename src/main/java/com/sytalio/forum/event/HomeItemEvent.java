/*
 * DeleteEvent names the removed home item by a string id and an int type code.
 */
package com.sytalio.forum.event;

/** 首页条目事件 */
public class HomeItemEvent {
    /** 条目已删除 */
    public static class DeleteEvent {
        public String id;
        public int type;

        public DeleteEvent(String id, int type) {
            this.id = id;
            this.type = type;
        }
    }
}
