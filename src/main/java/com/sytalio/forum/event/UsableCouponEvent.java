/*
 * Wraps a ShopUseCouponResp in a public field, assigned directly from the constructor argument.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.coupon.ShopUseCouponResp;

public class UsableCouponEvent {

    public ShopUseCouponResp shopUseCouponResp;

    public UsableCouponEvent(ShopUseCouponResp shopUseCouponResp) {
        this.shopUseCouponResp = shopUseCouponResp;
    }
}
