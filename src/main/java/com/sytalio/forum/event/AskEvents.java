/*
 * Groups asking events. Like those in AskAudioEvent, they are inner, non-static classes, so each
 * one needs an AskEvents instance to be created.
 */
package com.sytalio.forum.event;

/** 提问相关事件 */
public class AskEvents {
    /** 关闭支付框 */
    public class PayDismissEvent {
    }

    /** 问题支付完成 */
    public class PayResultEvent {
        public String questionId;

        public PayResultEvent(String questionId) {
            this.questionId = questionId;
        }
    }

    /** 回答列表第一页已刷新 */
    public class RefreshEvent {
    }
}
