/*
 * One store's section of the cart: the store id, its brand record, its goods rows, coupon flags
 * and the buyer's note, with a clone that separates the containers.
 */
package com.sytalio.forum.entity.cart;

import com.sytalio.forum.entity.category.BrandstreetResp;

import java.io.Serializable;
import java.util.ArrayList;

public class MycartResp implements Serializable, Cloneable {
    public static final int COUPON_HAS = 1;
    public static final int COUPON_NO = 0;

    public String cp_id;//			店铺Id
    public BrandstreetResp brands = new  BrandstreetResp() ;
    public ArrayList<CartGoodsModel> goods_info = new ArrayList<CartGoodsModel>();
    public int coupon;
    public boolean isHaveCoupon = false; // 是否有已领到的优惠券

    /**
     * coupon equal to 1 means a coupon can be claimed; 0 or any other value returns false.
     */
    public boolean isCanGetCoupon() {
        return COUPON_HAS == coupon;
    }

    public String comment = ""; // 备注

    @Override
    public String toString() {
        return "MycartResp{" +
                "cp_id='" + cp_id + '\'' +
                ", brands=" + brands +
                ", goods_info=" + goods_info +
                ", coupon=" + coupon +
                ", isHaveCoupon=" + isHaveCoupon +
                ", comment='" + comment + '\'' +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MycartResp resp = (MycartResp) super.clone();
        // brands gets its own copy; goods_info becomes a new ArrayList sharing the same
        // CartGoodsModel objects, so row edits show in both copies but adding or removing rows
        // does not.
        resp.brands = (BrandstreetResp) resp.brands.clone() ;
        resp.goods_info = (ArrayList<CartGoodsModel>) resp.goods_info.clone() ;
        return resp;
    }
}
