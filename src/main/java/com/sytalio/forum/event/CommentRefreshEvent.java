/*
 * Carries a type code and an order id, so a subscriber can pick which list to reload.
 */
package com.sytalio.forum.event;

/** 评价后刷新列表 */
public class CommentRefreshEvent {
    public int type;
    public String orderId;

    public CommentRefreshEvent(int type, String orderId) {
        this.type = type;
        this.orderId = orderId;
    }
}
