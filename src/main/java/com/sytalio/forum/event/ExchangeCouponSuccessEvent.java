/*
 * An empty marker event that carries no data, so its arrival alone is the signal.
 */
package com.sytalio.forum.event;

/**
 * 兑换列表 返回修改个人资料页面。需要重新拉取数据
 * */
public class ExchangeCouponSuccessEvent {
    public ExchangeCouponSuccessEvent(){}
}
