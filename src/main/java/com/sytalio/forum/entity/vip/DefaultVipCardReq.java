/*
 * Request for the shop host's "/vipcard/my-default-card" endpoint. It sends no parameters and
 * names DefaultVipCardResp as its reply class.
 */
package com.sytalio.forum.entity.vip;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

public class DefaultVipCardReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return DefaultVipCardResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost()+ "/vipcard/my-default-card";
    }

    @Override
    public JSONObject getJsonObject() {
        // Each call returns a new, empty object, so nothing is sent in the body.
        JSONObject object = new JSONObject();
        return object;
    }
}
