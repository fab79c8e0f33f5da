/*
 * Holds the order id returned when an expert is paid again, with a toString that prints it.
 */
package com.sytalio.forum.entity.ask.detail;

import java.io.Serializable;

/**
 * 向专家重新支付的订单结果
 *
 */
public class ExpertRePayResp implements Serializable {

    public int order_id;

    @Override
    public String toString() {
        return "ExpertRePayResp{" +
                ", order_id=" + order_id +
                '}';
    }
}
