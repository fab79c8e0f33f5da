/*
 * Wraps one OrderDetailResp by reference, so receivers get the same object the sender passed in.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.order.OrderDetailResp;

/**
 * 订单状态的刷新
 * */
public class OrderRefreshStatusEvent {

    public OrderRefreshStatusEvent(OrderDetailResp orderDetailResp){
        this.orderDetailResp = orderDetailResp;
    }

    public OrderDetailResp orderDetailResp;
}
