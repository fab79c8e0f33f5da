/*
 * Describes the cart query sent to the ACT shop host. Four caller-set fields go into the body, and
 * the response type is a MycartResp array.
 */
package com.sytalio.forum.entity.cart;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的购物车
 */
public class MycartReq extends AbsGMRequest {
    public String uid;
    public int type;
    public String cart_ids;
    public String good_ids;

    @Override
    public Class getJsonCls() {
        return MycartResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/mycart";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // The three string fields default to null, and org.json omits a key whose value is
            // null, so only type is certain to appear in the body.
            json.put("uid", uid);
            json.put("type", type);
            json.put("cart_ids", cart_ids);
            json.put("good_ids", good_ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
