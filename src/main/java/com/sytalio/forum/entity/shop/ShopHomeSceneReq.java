/*
 * Asks the LD shop host, not the ACT host used by the category requests, for a list of home
 * scenes. httpData posts count, good_count and top_id and hands ShopHomeSceneResp[] to the
 * handler.
 */
package com.sytalio.forum.entity.shop;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopHomeSceneReq extends AbsGMRequest {
    /**
     * With these defaults, a request built without changes sends count 20, good_count 6 and top_id
     * 0.
     */
    public int count = 20;
    public int top_id;
    public int good_count = 6;

    @Override
    public Class getJsonCls() {
        return ShopHomeSceneResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/scene";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", count);
            jsonObject.put("good_count", good_count);
            jsonObject.put("top_id", top_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ShopHomeSceneResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
