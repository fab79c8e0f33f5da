/*
 * Requests, for one question id, the experts it can be switched to. getJsonObject sends qst_id to
 * the v3 change/expert-list endpoint, and the result class is an ExpertListModel array. httpData
 * hands this request, with a handler typed to that array, to the shared GMNetRequest post.
 */
package com.sytalio.forum.entity.ask.detail;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;
import com.sytalio.forum.entity.ask.expert.ExpertListModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可换专家列表请求
 *
 */
public class ChangeExpertListReq extends AbsGMRequest {


    public int qst_id;

    @Override
    public Class getJsonCls() {
        return ExpertListModel[].class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskByVersion("v3") + "/change/expert-list";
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

    public void httpData(Context context, GMApiHandler<ExpertListModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
