/*
 * Sends cart lines to the shop host's shopuse-coupon path and declares the response as an array of
 * ShopUseCouponResp. Each CartGoodsModel in goods_info becomes an object holding sku_id, goods_id,
 * quantity and cart_id, and these objects are collected into one array under goods_info.
 */
package com.sytalio.forum.entity.coupon;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.cart.CartGoodsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopUseCouponReq extends AbsGMRequest {
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<CartGoodsModel> goods_info = new ArrayList<CartGoodsModel>();

    @Override
    public Class getJsonCls() {
        return ShopUseCouponResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/shopuse-coupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray goodsArray = new JSONArray();
            // When the CollectionUtil check fails, goodsArray stays empty and goods_info is still
            // sent as an empty array.
            if (CollectionUtil.isListMoreOne(goods_info)) {
                for (CartGoodsModel item : goods_info) {
                    JSONObject jsonObject_item = new JSONObject();
                    jsonObject_item.put("sku_id", item.sku_id);
                    jsonObject_item.put("goods_id", item.goods_id);
                    // Quantity is read through getQuantity(), while the other three fields are
                    // read directly.
                    jsonObject_item.put("quantity", item.getQuantity());
                    jsonObject_item.put("cart_id", item.cart_id);
                    goodsArray.put(jsonObject_item);
                }
            }
            // Put after the loop, so the key is present even when there are no goods.
            jsonObject.put("goods_info", goodsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
