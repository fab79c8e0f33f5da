package com.sytalio.forum.event;

/** 支付成功 */
public class PaySuccessEvent {
}
