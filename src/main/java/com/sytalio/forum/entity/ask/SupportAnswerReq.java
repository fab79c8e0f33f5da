/*
 * Sends an upvote for one answer. getJsonObject writes only id, and httpData posts through
 * GMNetRequest so the handler receives the SupportAnswerResp award result.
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
 * 赞同回答
 */
public class SupportAnswerReq extends AbsGMRequest {

    /**
     * Null until set; org.json drops a key whose value is null, so an unset id yields an empty
     * body.
     */
    public String id;

    @Override
    public Class getJsonCls() {
        return SupportAnswerResp.class;
    }

    @Override
    public String getUrl() {
        // Uses the unversioned ask host.
        return AskRequestAPI.getAskHost() + "/support";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<SupportAnswerResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
