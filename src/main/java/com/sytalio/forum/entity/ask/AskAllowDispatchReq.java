/*
 * Sets whether the expert accepts dispatched questions by posting status to the v3 paid-ask host's
 * /expert/allow-dispatch path. httpData takes an untyped GMApiHandler.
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
 * 专家是否接受派单
 */
public class AskAllowDispatchReq extends AbsGMRequest {

    public int status;

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/expert/allow-dispatch";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // status is sent as an int even when it is left at its default of 0.
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
