/*
 * Fetches one order's detail by its string id from the ShopRequestAPI.getLDShopHost host. httpData
 * posts it with an untyped handler, while getJsonCls names OrderDetailResp.
 */
package com.sytalio.forum.entity.order;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailReq extends AbsGMRequest {

    public String id;

    @Override
    public Class getJsonCls() {
        return OrderDetailResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/order-detail";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // id is a String, and JSONObject.put with a null value removes the key, so an id that
            // was never set is not sent at all.
            json.put("id", id);
        } catch (JSONException e) {
            // The error is only printed; the object built so far is still sent.
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
