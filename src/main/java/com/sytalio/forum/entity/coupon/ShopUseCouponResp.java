/*
 * A coupon entry returned for the shopuse-coupon request. It adds a user id, an availability flag
 * and a reason string to CouponBaseModel.
 */
package com.sytalio.forum.entity.coupon;

import java.io.Serializable;

public class ShopUseCouponResp extends CouponBaseModel implements Serializable {
    public int uid;
    public int avail; // 1:可用 0:不可用
    public String fail_reason = ""; // 不可用原因

    /**
     * True only when avail is 1. Any other value counts as unavailable.
     */
    public boolean isAvaild() {
        return avail == 1;
    }

    @Override
    public String toString() {
        return "ShopUseCouponResp{" +
                "uid=" + uid +
                ", avail=" + avail +
                '}';
    }
}
