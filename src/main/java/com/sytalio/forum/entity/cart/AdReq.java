/*
 * Requests the cart's advertising slot from the LD shop host with an empty JSON body and maps the
 * reply onto AdResp.
 */
package com.sytalio.forum.entity.cart;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

public class AdReq extends AbsGMRequest {
    @Override
    public Class getJsonCls() {
        return AdResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/order-ad";
    }


    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

}
