/*
 * Serializable model of a user's default VIP card, with order id, card id, name, expiry and
 * discount, and a toString that prints every field.
 */
package com.sytalio.forum.entity.vip;

import java.io.Serializable;

public class MyDefaultVipCardModel implements Serializable {


    public int card_order_id;
    public int card_id;
    /**
     * card_name starts as an empty string. expire_time and discount stay null until set.
     */
    public String card_name = "";
    public String expire_time;
    public String discount;


    @Override
    public String toString() {
        return "DefaultVipCardModel{" +
                "card_order_id='" + card_order_id + '\'' +
                ", card_id='" + card_id + '\'' +
                ", card_name='" + card_name + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", discount='" + discount + '\'' +
                '}';
    }
}
