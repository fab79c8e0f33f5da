/*
 * Paged mall recommendation request on the v4 host. The BaseReq type argument and getJsonCls both
 * use GoodsResp[].
 */
package com.sytalio.forum.entity.homepage;

import com.sytalio.forum.data.BaseReq;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.shop.GoodsResp;

import org.json.JSONException;
import org.json.JSONObject;

public class MallRecommendationReq extends BaseReq<GoodsResp[]> {
    /**
     * price and sale are sent as ints and are 0 unless the caller sets them.
     */
    public int price;
    public int sale;
    /**
     * Paging starts at 1 with 20 items per page.
     */
    public int page = 1;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return GoodsResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/mall/recommendation";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("price", price);
            json.put("sale", sale);
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
