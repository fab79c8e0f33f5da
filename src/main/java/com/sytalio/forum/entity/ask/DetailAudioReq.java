/*
 * Fetches the voice answer of a question by posting qst_id to the v3 paid-ask host's
 * /question/audio path. getJsonCls names DetailAudioResp as the class to parse into.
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
 * 问题详情的语音回答
 */
public class DetailAudioReq extends AbsGMRequest {

    public String qst_id;

    @Override
    public Class getJsonCls() {
        return DetailAudioResp.class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/question/audio";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("qst_id", qst_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The handler is untyped here, even though getJsonCls names DetailAudioResp.
     */
    public void httpData(Context context, GMApiHandler handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
