/*
 * Posts the id of one special topic to the v3 "/special/content" endpoint and has the reply parsed
 * into a SpecialContentResp. Set id before calling httpData, because getJsonObject puts its
 * current value into the body.
 */
package com.sytalio.forum.entity.special_content;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialContentReq extends AbsGMRequest {

    public String id;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") +
                "/special/content";
    }

    @Override
    public Class getJsonCls() {
        return SpecialContentResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If id is null, JSONObject.put removes the key instead of storing it, so the body
            // then carries no id.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context ct, GMApiHandler<SpecialContentResp> handler) {
        GMNetRequest.getInstance().post(ct, this, handler);
    }
}
