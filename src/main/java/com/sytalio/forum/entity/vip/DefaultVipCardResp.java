/*
 * Serializable holder for the card that DefaultVipCardReq fetches. It has the same five fields as
 * CardDefaultResp, and its toString prints them all.
 */
package com.sytalio.forum.entity.vip;

import java.io.Serializable;

public class DefaultVipCardResp implements Serializable {


    public int card_order_id;
    public int card_id;
    /**
     * card_name starts empty, so it is non-null unless assigned. The other strings start null.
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
