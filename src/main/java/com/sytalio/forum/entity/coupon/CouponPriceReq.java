/*
 * Asks the LD shop host's coupon/price path for the coupon amount on a set of cart goods under one
 * coupon. The goods_info array is built the same way as in AllUseCouponReq, and all_coupon_id is
 * added beside it. The reply is named as CouponPriceResp.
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

public class CouponPriceReq extends AbsGMRequest {

    public ArrayList<CartGoodsModel> goods_info = new ArrayList<>();
    public int all_coupon_id;

    @Override
    public Class getJsonCls() {
        return CouponPriceResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/coupon/price";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {

            JSONArray jsonArray = new JSONArray();
            // If CollectionUtil.isListMoreOne rejects the list, an empty goods_info array is still
            // sent with the coupon id.
            if (CollectionUtil.isListMoreOne(goods_info)) {
                for (CartGoodsModel model : goods_info) {
                    JSONObject json = new JSONObject();
                    json.put("sku_id", model.sku_id);
                    json.put("goods_id", model.goods_id);
                    // Quantity comes from getQuantity(), the same as in AllUseCouponReq.
                    json.put("quantity", model.getQuantity());
                    json.put("cart_id", model.cart_id);
                    jsonArray.put(json);
                }
            }
            jsonObject.put("goods_info", jsonArray);

            // Sent as 0 when the caller has not set it.
            jsonObject.put("all_coupon_id", all_coupon_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
