package com.sytalio.forum.event;

/** 刷新优惠券 */
public class CouponRefreshEvent {
}
