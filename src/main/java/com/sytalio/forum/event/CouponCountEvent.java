/*
 * Carries a single int count, handed to subscribers exactly as the sender gave it.
 */
package com.sytalio.forum.event;

/**
 * 店铺优惠券个数
 */
public class CouponCountEvent {
    public int count;

    public CouponCountEvent(int count) {
        this.count = count;
    }
}
