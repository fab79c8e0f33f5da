/*
 * Fetches a shop's home-page data by numeric id from the ShopRequestAPI.getACTShopHost host and
 * reads a ShopResp; callers post it themselves.
 */
package com.sytalio.forum.entity.shop_home;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺首页信息
 */
public class ShopReq extends AbsGMRequest {

    public int id; // 店铺id

    @Override
    public Class getJsonCls() {
        return ShopResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/shop";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // id is an int, so an unset id is sent as 0 rather than left out.
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
