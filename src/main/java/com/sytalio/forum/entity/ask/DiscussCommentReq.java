/*
 * Comments on an answer by posting the answer id and the text to the ask host's /comment path. The
 * reply parses into CommentAnswerResp.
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
 * 评论回答
 */
public class DiscussCommentReq extends AbsGMRequest {

    public String id;
    public String content;

    @Override
    public Class getJsonCls() {
        // Uses the same reply type as the paid-question follow-up request.
        return CommentAnswerResp.class;
    }

    @Override
    public String getUrl() {
        // Uses the unversioned ask host, like the floor request.
        return AskRequestAPI.getAskHost() + "/comment";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<CommentAnswerResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
