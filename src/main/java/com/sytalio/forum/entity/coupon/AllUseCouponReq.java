/*
 * Builds the request that asks which coupons can be used on a set of cart goods. Each
 * CartGoodsModel in goods_info becomes one JSON object with sku_id, goods_id, quantity and
 * cart_id. These objects are sent as the goods_info array to the alluse-coupon path on the LD shop
 * host, and the reply is named as ShopUseCouponResp[].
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

public class AllUseCouponReq extends AbsGMRequest {

    public ArrayList<CartGoodsModel> goods_info = new ArrayList<>();

    @Override
    public Class getJsonCls() {
        return ShopUseCouponResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/alluse-coupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Items are added only when CollectionUtil.isListMoreOne accepts the list. Otherwise
            // goods_info is still sent, as an empty array.
            if (CollectionUtil.isListMoreOne(goods_info)) {
                for (CartGoodsModel model : goods_info) {
                    JSONObject json = new JSONObject();
                    json.put("sku_id", model.sku_id);
                    json.put("goods_id", model.goods_id);
                    // Quantity comes from getQuantity() rather than from a field, so any logic in
                    // that getter applies here.
                    json.put("quantity", model.getQuantity());
                    json.put("cart_id", model.cart_id);
                    jsonArray.put(json);
                }
            }
            jsonObject.put("goods_info", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
