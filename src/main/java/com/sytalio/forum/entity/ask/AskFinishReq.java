/*
 * Ends a paid question by posting id and type to the v3 paid-ask host's /question/finish path.
 * httpData takes an untyped handler.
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
 * 结束付费问答
 */
public class AskFinishReq extends AbsGMRequest {

    public String id;
    /**
     * type is always put into the body and stays 0 unless it is set.
     */
    public int type;

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/question/finish";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
