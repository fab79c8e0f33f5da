/*
 * Wraps one OrderListResp by reference, so receivers see the same object the sender built.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.order.OrderListResp;

/**
 * 订单页面 Ui 不需要刷新数据
 * */
public class OrderListAddItemEvent {
    public OrderListAddItemEvent(OrderListResp orderListResp){
        this.orderListResp = orderListResp;
    }

    public OrderListResp orderListResp;
}
