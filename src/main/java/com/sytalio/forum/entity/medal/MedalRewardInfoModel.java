package com.sytalio.forum.entity.medal;

import java.io.Serializable;

public class MedalRewardInfoModel implements Serializable {


    //是否领取
    public static final int TYPE_NOT_RECEIVE = 0;
    public static final int TYPE_RECEIVE = 1;

    public String coupon_name = "";//优惠名称 type=1
    public String coupon_price = "";//优惠券金额 type=1
    public String coupon_threshold = "";//优惠券阈值 type=1
    public int type;//奖励的类型 0提现 1优惠券 2积分
    public int status;//是否领取。0否1是
    public int coupon_id;//优惠券id  type=1
    public int points;//积分数 type=2

    /**
     * Only status 1 counts as received, and 0 or any other value reads as not received.
     */
    public boolean isReceive() {
        return status == TYPE_RECEIVE;
    }

}
