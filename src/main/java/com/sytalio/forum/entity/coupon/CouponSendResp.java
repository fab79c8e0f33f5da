/*
 * Reuses every CouponResp field and the launch navigation unchanged; only the toString label
 * differs.
 */
package com.sytalio.forum.entity.coupon;

import java.io.Serializable;

public class CouponSendResp extends CouponResp implements Serializable {

    @Override
    public String toString() {
        return "CouponSendResp{" +
                "id=" + id +
                ", coupon_name='" + coupon_name + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", threshold=" + threshold +
                ", price=" + price +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", bussiness='" + bussiness + '\'' +
                ", status=" + status +
                ", nums=" + nums +
                ", get_nums=" + get_nums +
                ", type=" + type +
                ", is_app=" + is_app +
                ", describe='" + describe + '\'' +
                ", overall=" + overall +
                '}';
    }
}
