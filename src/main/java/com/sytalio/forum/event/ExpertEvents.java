/*
 * Changed carries one int type that tells subscribers which expert list changed.
 */
package com.sytalio.forum.event;

/** 专家事件 */
public class ExpertEvents {
    /** 专家列表有变化 */
    public static class Changed {
        public int type;

        public Changed(int type) {
            this.type = type;
        }
    }
}
