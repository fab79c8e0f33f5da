/*
 * Requests one page of the user's collected goods. count (default 20) and page go into the JSON
 * body, and the URL is on the ACT shop host. The reply is parsed as an array of
 * CollectGoodslistResp and delivered to the handler passed to httpData.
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
 * 商品收藏列表
 */
public class CollectGoodslistReq extends AbsGMRequest {

    public int count = 20;
    public int page;

    @Override
    public Class getJsonCls() {
        // Array class, matching the CollectGoodslistResp[] type parameter of the handler in
        // httpData.
        return CollectGoodslistResp[].class;
    }

    @Override public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/collect-goodslist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", count);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<CollectGoodslistResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
