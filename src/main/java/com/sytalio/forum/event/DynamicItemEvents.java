/*
 * DynamicItemChangedEvent names the changed item by a string id plus an int type code, and carries
 * nothing more.
 */
package com.sytalio.forum.event;

/** 动态事件 */
public class DynamicItemEvents {
    /** 动态有变化 */
    public static class DynamicItemChangedEvent {
        public String id;
        public int type;

        public DynamicItemChangedEvent(String id, int type) {
            this.id = id;
            this.type = type;
        }
    }
}
