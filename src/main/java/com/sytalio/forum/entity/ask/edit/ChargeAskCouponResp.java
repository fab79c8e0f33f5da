/*
 * Plain serializable record of one coupon: its coupon_id and price; toString prints both fields.
 */
package com.sytalio.forum.entity.ask.edit;

import java.io.Serializable;

public class ChargeAskCouponResp implements Serializable {
    public int coupon_id;
    public int price;

    @Override
    public String toString() {
        return "ChargeAskCouponResp{" +
                "coupon_id=" + coupon_id +
                ", price=" + price +
                '}';
    }
}
