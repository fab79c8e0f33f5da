/*
 * Pairs an int status with a boolean isAdd, both set by the constructor.
 */
package com.sytalio.forum.event;

/** 刷新各种状态的订单的 订单数目 */
public class OrderRefreshCountEvent {
    public int status;
    public boolean isAdd;

    public OrderRefreshCountEvent(int status, boolean isAdd){
        this.status = status;
        this.isAdd = isAdd;
    }
}
