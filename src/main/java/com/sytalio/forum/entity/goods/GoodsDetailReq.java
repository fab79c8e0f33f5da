/*
 * Requests one product's details from the ACT shop host; id is the only body field and
 * GoodsDetailResp is the response type.
 */
package com.sytalio.forum.entity.goods;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class GoodsDetailReq extends AbsGMRequest {

    /**
     * Sent as 0 when never set.
     */
    public int id; // 商品id

    @Override
    public Class getJsonCls() {
        return GoodsDetailResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/goods-detail";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
