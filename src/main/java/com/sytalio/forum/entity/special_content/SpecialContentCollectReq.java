/*
 * Changes the collection state of a special-content item by sending its id and a type. httpData
 * posts the request with an untyped handler, and no reply class is named.
 */
package com.sytalio.forum.entity.special_content;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏/取消收藏专题
 */
public class SpecialContentCollectReq extends AbsGMRequest {

    public String id;
    /**
     * Sent as is; it defaults to 0 when the caller does not set it.
     */
    public int type;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/special-content/collect";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("type", type);
        } catch (JSONException e) {
            // The error is only printed; the partial object is still sent.
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
