/*
 * Pairs an int status with an orderId string. The constructor takes status first.
 */
package com.sytalio.forum.event;

/** 订单状态改变 */
public class OrderStatusUpdateEvent {
    public int status;
    public String orderId;

    public OrderStatusUpdateEvent(int status, String orderId){
        this.status = status;
        this.orderId = orderId;
    }
}
