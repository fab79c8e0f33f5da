/*
 * Sends cart_ids, as one string, to the LD shop host's del-goods endpoint to remove cart rows;
 * getJsonCls is not overridden, so the parsing class is whatever AbsGMRequest supplies.
 */
package com.sytalio.forum.entity.cart;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class DelGoodsReq extends AbsGMRequest {
    public String cart_ids;

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/del-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("cart_ids", cart_ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
