/*
 * Fetches shop configuration entries for a shop_id. httpData posts the one-field body to the
 * /shop-config path on the ACT shop host and passes the reply, typed as FocusResp[] from the
 * homepage package, to the handler.
 */
package com.sytalio.forum.entity.shop;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.homepage.FocusResp;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopConfigReq extends AbsGMRequest {
    public int shop_id;

    @Override
    public Class getJsonCls() {
        // Must stay in step with the GMApiHandler<FocusResp[]> type that httpData takes.
        return FocusResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/shop-config";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", shop_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<FocusResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
