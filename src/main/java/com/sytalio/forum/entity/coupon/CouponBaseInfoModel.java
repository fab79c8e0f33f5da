/*
 * Serializable coupon data whose display getters mostly delegate to the CouponUtil singleton,
 * passing along the relevant raw fields. The constants give the scope codes for overall and the
 * type codes 0 to 3 that subclasses and CouponResp.launch switch on. getBusinessDes is the one
 * getter built here, from overall and bussiness.
 */
package com.sytalio.forum.entity.coupon;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.CouponUtil;

import java.io.Serializable;

public class CouponBaseInfoModel implements Serializable {
    public static final int TYPE_OVER_SHOP = 0;// 商家优惠券
    public static final int TYPE_OVER_ALL = 1;// 商城优惠券

    public static final int TYPE_FULL_OFF = 0;            // 满减劵
    public static final int TYPE_ALL_CASH = 1;            // 全场兑换
    public static final int TYPE_PART_CASH = 2;            // 部分兑换
    public static final int TYPE_PART_FULL_OFF = 3;                // 部分活动

    public int id;// 优惠券ID
    /**
     * Kept apart from id; CouponResp.launch passes coupon_id, not id, when opening the mall goods
     * list.
     */
    public int coupon_id;// 优惠券ID
    public String coupon_name = "";// 优惠券名称
    public long start_date;// 开始时间
    public long end_date;// 结束时间
    public float threshold;    // 达到金额
    public float price;//抵扣价格
    /**
     * CouponResp.launch passes this value as the shop identifier when opening a shop coupon's shop
     * page.
     */
    public int brand_id;// 店铺ID
    public String bussiness = "";// 商品适用范围
    public int type;
    public int is_app;// 是否能在APP上使用 1，是；0，否；
    /**
     * Has no default, so it is null until it is set. getDescribe does not read it; the text comes
     * from CouponUtil.
     */
    public String describe;// 描述
    public int overall = TYPE_OVER_ALL; // 优惠券适用范围 1(商城)；0(商家)；

    public String getTypeName() {
        return CouponUtil.getInstance().getTypeDes(type);
    }

    public String getTitleDes() {
        return CouponUtil.getInstance().getTitleDes(threshold, price, type);
    }

    public String getisAppDes() {
        return CouponUtil.getInstance().getIsAppDes(is_app);
    }

    public String getBusinessDes() {
        String busin = "电商";
        // Shop coupons (overall 0) always show 电商. Any other overall shows the bussiness text, so
        // overall 1 with bussiness "X" puts "X" into the coupon_business format.
        if (overall != TYPE_OVER_SHOP) {
            busin = bussiness;
        }
        return String.format(ResUtil.getString(R.string.coupon_business), busin);
    }

    public String getDate() {
        return CouponUtil.getInstance().getDate(start_date, end_date);
    }

    public String getDateData() {
        return CouponUtil.getInstance().getDateData(start_date, end_date);
    }

    public String getDescribe() {
        return CouponUtil.getInstance().getDescribe(threshold,type,price);
    }

    @Override
    public String toString() {
        return "CouponBaseInfoModel{" +
                "id=" + id +
                ", coupon_id=" + coupon_id +
                ", coupon_name='" + coupon_name + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", threshold=" + threshold +
                ", price=" + price +
                ", type=" + type +
                ", bussiness='" + bussiness + '\'' +
                ", is_app=" + is_app +
                ", describe='" + describe + '\'' +
                ", overall=" + overall +
                '}';
    }
}
