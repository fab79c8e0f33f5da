/*
 * Holds the coupon price result as text; coupon_price has no default, so it is null until it is
 * set.
 */
package com.sytalio.forum.entity.coupon;

import java.io.Serializable;

public class CouponPriceResp implements Serializable {

    public String coupon_price ;

    @Override
    public String toString() {
        return "CouponPriceResp{" +
                "coupon_price='" + coupon_price + '\'' +
                '}';
    }
}
