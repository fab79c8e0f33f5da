/*
 * Serializable per-card VIP price; SkuModel.getVipPrice reads vip_price from the first entry as a
 * decimal string.
 */
package com.sytalio.forum.entity.goods;

import java.io.Serializable;

public class VipPriceModel implements Serializable {

    public int card_id;
    public String vip_price;

    @Override
    public String toString() {
        return "VipPriceModel{" +
                ", card_id='" + card_id + '\'' +
                ", vip_price='" + vip_price + '\'' +
                '}';
    }
}
