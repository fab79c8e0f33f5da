/*
 * Holds the create order reply: the new order id and the group number.
 */
package com.sytalio.forum.entity.order;

import java.io.Serializable;

public class CreateOrderResp implements Serializable {
    public String order_id;
    public String groupon_num;

    @Override
    public String toString() {
        return "CreateOrderResp{" +
                "order_id='" + order_id + '\'' +
                "groupon_num='" + groupon_num + '\'' +
                '}';
    }
}
