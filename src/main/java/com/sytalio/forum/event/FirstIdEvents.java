/*
 * FirstIdChangedEvent is a non-static inner class, so building one needs a FirstIdEvents instance.
 * It carries a single flag.
 */
package com.sytalio.forum.event;

/** 列表首条 id */
public class FirstIdEvents {

    /**
     * 首条 id 变了（有新内容）
     */
    public class FirstIdChangedEvent {
        public boolean changed;

        public FirstIdChangedEvent(boolean changed) {
            this.changed = changed;
        }
    }
}
