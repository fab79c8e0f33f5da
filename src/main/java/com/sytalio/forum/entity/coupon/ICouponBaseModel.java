/*
 * Shared contract for coupon models. It defines numeric type codes for the kinds of discount, and
 * text getters for date, type, brand, scope, price and description that each implementing model
 * supplies.
 */
package com.sytalio.forum.entity.coupon;

import java.io.Serializable;

public interface ICouponBaseModel extends Serializable {

    /**
     * Type codes run from 0 to 6. MyCouponModel.launch switches only on codes 0 to 3.
     */
    public static final int TYPE_FULL_OFF = 0; //整单满减
    public static final int TYPE_ALL_CASH = 1; //全额抵现
    public static final int TYPE_PART_CASH = 2; //部分抵现

    public static final int TYPE_PART_FULL_OFF = 3; //单品满减
    public static final int TYPE_PART_CAT_FULL_OFF = 4; //品类满减

    public static final int TYPE_CAT_FULL_OFF = 5; // 指定分类商品满减
    public static final int TYPE_PART_CAT_CASH = 6; // 指定分类商品抵现

    public String getDateDes();
    public String getTypeDes();
    public String getBrandDes();
    public String getScopeDes();
    public String getPriceDes();

    public String getDescribe();
}
