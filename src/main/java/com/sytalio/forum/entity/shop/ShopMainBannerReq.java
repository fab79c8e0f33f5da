/*
 * Asks the shop host's "/picture-config" path for picture settings of one type. The caller sets
 * type and calls httpData, and the callback receives a PictureConfigResp array. The request
 * supplies its URL, a body holding only "type", and the array class used for the response.
 */
package com.sytalio.forum.entity.shop;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMainBannerReq extends BaseRequest {

    /**
     * Sent as the only body field, and 0 if left unset.
     */
    public int type;

    @Override
    public Class getJsonCls() {
        return PictureConfigResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/picture-config";
    }

    @Override
    public JSONObject getJsonObject() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void httpData(Context context, HttpCallback<PictureConfigResp[]> httpCallback) {
        RequestManager.getInstance().send(context, this, httpCallback);
    }
}
