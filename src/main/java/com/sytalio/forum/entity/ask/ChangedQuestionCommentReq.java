/*
 * Rates a paid answer by posting ans_id, star and content to the v3 paid-ask host's
 * /question/comment path. httpData takes an untyped handler.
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
 * 评价付费问答
 */
public class ChangedQuestionCommentReq extends AbsGMRequest {

    public int ans_id;
    public int star;
    /**
     * A null content makes JSONObject.put remove the key, so the body then holds only ans_id and
     * star.
     */
    public String content;

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/question/comment";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("ans_id", ans_id);
            json.put("star", star);
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
