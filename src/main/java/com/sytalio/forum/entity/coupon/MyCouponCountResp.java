package com.sytalio.forum.entity.coupon;

import java.io.Serializable;

/**
 * Counters filled from /mycoupon-count; a field the reply leaves out stays 0.
 */
public class MyCouponCountResp implements Serializable {
    public int expire;  // 已过期的 优惠券数目
    public int unused; // 可用的 优惠券数目
    public int used; // 已使用的 优惠券数目
}
