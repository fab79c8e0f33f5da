/*
 * Has the same shape as the config request but targets /shop-focus. Set shop_id and call httpData;
 * the handler gets FocusResp[] once the post through the GMNetRequest singleton returns.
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

public class ShopFocusReq extends AbsGMRequest {
    public int shop_id;

    @Override
    public Class getJsonCls() {
        return FocusResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/shop-focus";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // shop_id defaults to 0 and is sent as it is, so an unset field still yields a body
            // like {"shop_id":0}.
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
