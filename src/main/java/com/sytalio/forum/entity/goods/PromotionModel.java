/*
 * A plain data holder for one shopping-card promotion on a product, with an id and a description
 * that starts as an empty string.
 */
package com.sytalio.forum.entity.goods;

import java.io.Serializable;

/**
 * @desc: 商品获得的购物卡优惠信息
 */
public class PromotionModel implements Serializable {
    public int id;
    public String desc = "";

    @Override
    public String toString() {
        return "PromotionModel{" +
                "id=" + id +
                ", desc='" + desc + '\'' +
                '}';
    }
}
