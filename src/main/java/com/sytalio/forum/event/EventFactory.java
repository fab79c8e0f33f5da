/*
 * Groups an expert-selection event with reset. reset clears every sticky event held by the default
 * EventBus, so subscribers registering afterwards no longer receive earlier sticky posts.
 */
package com.sytalio.forum.event;

import de.greenrobot.event.EventBus;

/** 事件工厂 */
public class EventFactory {
    /** 选中了专家 */
    public class ExpertSelectedEvent {
        public int expertId;

        public ExpertSelectedEvent(int expertId) {
            this.expertId = expertId;
        }
    }

    /** 清除粘性事件 */
    public static void reset() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
