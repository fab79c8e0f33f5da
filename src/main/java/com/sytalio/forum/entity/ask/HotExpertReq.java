/*
 * Fetches the hot expert list shown when a new question is asked. It posts count to the v3
 * expert/hotExpert endpoint, reads an array of AskHotExpertResp, and sends through the shared
 * GMNetRequest.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新提问时，热门专家列表
 */
public class HotExpertReq extends AbsGMRequest {

    /**
     * Four experts are asked for unless the caller changes it before sending.
     */
    public int count = 4;

    @Override
    public Class getJsonCls() {
        return AskHotExpertResp[].class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/expert/hotExpert";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void httpData(Context context, GMApiHandler<AskHotExpertResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
