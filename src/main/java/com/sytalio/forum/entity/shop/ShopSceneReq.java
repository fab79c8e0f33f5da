/*
 * Loads one scene's detail by id from /scene-detail on the LD shop host. Unlike the list requests,
 * getJsonCls and the handler type use a single ShopSceneResp rather than an array.
 */
package com.sytalio.forum.entity.shop;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSceneReq extends AbsGMRequest {
    public int id;

    @Override
    public Class getJsonCls() {
        return ShopSceneResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/scene-detail";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // id is the only body field; if unset it is sent as 0.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ShopSceneResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
