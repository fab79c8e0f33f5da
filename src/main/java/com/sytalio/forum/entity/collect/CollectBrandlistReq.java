/*
 * Builds a paged POST request for the user's brand collection list. getJsonObject packs count and
 * page into the JSON body, and getUrl points at the ACT shop host. getJsonCls makes the network
 * layer parse the reply as an array of CollectBrandlistResp. Callers set page (and optionally
 * count) before httpData hands this object and the handler to GMNetRequest.
 */
package com.sytalio.forum.entity.collect;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌收藏列表
 */
public class CollectBrandlistReq extends AbsGMRequest {

    /**
     * count	int	N	每次请求的记录数，默认为20
     * page	int	N	页码
     */
    public int count = 20;
    public int page;

    @Override
    public Class getJsonCls() {
        return CollectBrandlistResp[].class;
    }

    @Override public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/collect-brandlist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", count);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            // If put throws, the trace is printed and the possibly partial object is still
            // returned and sent.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<CollectBrandlistResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
