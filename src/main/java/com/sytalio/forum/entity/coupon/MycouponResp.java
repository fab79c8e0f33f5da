/*
 * Adds only a toString to CouponResp. It lists the inherited fields by name, so an instance prints
 * as MycouponResp{id=..., coupon_name='...', ...}.
 */
package com.sytalio.forum.entity.coupon;

import java.io.Serializable;

public class MycouponResp extends CouponResp implements Serializable {
    @Override
    public String toString() {
        // Fields such as coupon_name, shop_id and describe are wrapped in single quotes, and the
        // rest are printed bare. A field added to CouponResp does not appear unless it is listed
        // here.
        return "MycouponResp{" +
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
