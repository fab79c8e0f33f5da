package com.sytalio.forum.entity.h5;

import java.io.Serializable;

public class H5UseCouponModel implements Serializable {

    public String coupon_id;

    public String overall; // 1, 全局优惠券使用，0 应用品牌

    public String type; // type : 1 满减 2, 折扣

    /**
     * threshold and price are floats, while overall and type hold string codes such as "1".
     */
    public float threshold;

    public float price;

    public String shop_name = ""; // 品牌名称

    public String brand_id = ""; //品牌 id

}
