/*
 * Fetches the rating left on a paid answer by posting ans_id to the v3 paid-ask host's
 * /question/comment-info path, and the reply parses into ChangedCommentResp.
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
 * 付费问答的评价
 */
public class ChangedCommentReq extends AbsGMRequest {

    /**
     * Sent as an int, unlike the string answer ids used by the floor requests.
     */
    public int ans_id;

    @Override
    public Class getJsonCls() {
        return ChangedCommentResp.class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/question/comment-info";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("ans_id", ans_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<ChangedCommentResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
