/*
 * Submits an expert's voice answer. The question id and audio id are posted to the v3 paid-ask
 * host's /answer/audio path, and the reply parses into AnswerAudioResp, which carries the new
 * answer id.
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
 * 专家语音回答
 */
public class AnswerAudioReq extends AbsGMRequest {

    public String qst_id;
    /**
     * Only this id is sent; the request body carries no audio data itself.
     */
    public String audio_id;

    @Override
    public Class getJsonCls() {
        return AnswerAudioResp.class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/answer/audio";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("qst_id", qst_id);
            json.put("audio_id", audio_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The handler type matches the class returned by getJsonCls.
     */
    public void httpData(Context context, GMApiHandler<AnswerAudioResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
