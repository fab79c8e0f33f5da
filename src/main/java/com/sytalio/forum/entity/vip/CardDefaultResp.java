/*
 * Serializable holder for a default VIP card. It keeps the order id, card id, name, expiry and
 * discount, and its toString prints all five fields.
 */
package com.sytalio.forum.entity.vip;

import java.io.Serializable;

public class CardDefaultResp implements Serializable {

    public int card_order_id;
    public int card_id;
    /**
     * card_name starts as an empty string, so it is non-null unless assigned. expire_time and
     * discount start null.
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
