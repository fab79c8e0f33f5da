/*
 * Serializable VIP card record; SkuModel.getVipPrice parses discount as a float and applies it
 * only when strictly between 0 and 1.
 */
package com.sytalio.forum.entity.goods;

import java.io.Serializable;

public class VipCardModel implements Serializable {

    public int card_id;
    public String card_name;
    public String discount;

    @Override
    public String toString() {
        return "VipCardModel{" +
                "card_id='" + card_id + '\'' +
                ", card_name='" + card_name + '\'' +
                ", discount='" + discount + '\'' +
                '}';
    }
}
