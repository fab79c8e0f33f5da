/*
 * Requests the grab expert list for a question by sending qst_id to the v3 order/grab-list
 * endpoint. The result is an ExpertListModel array, as for the change-expert list, and httpData
 * posts it through GMNetRequest with a handler of that array type.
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
 * 抢答专家列表请求
 *
 */
public class GrabQstExpertReq extends AbsGMRequest {

    public int qst_id;

    @Override
    public Class getJsonCls() {
        return ExpertListModel[].class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskByVersion("v3") + "/order/grab-list";
    }


    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("qst_id", qst_id);
        } catch (JSONException e) {
            // A JSONException is only printed, leaving an empty body in that case.
            e.printStackTrace();
        }

        return json;
    }

    public void httpData(Context context, GMApiHandler<ExpertListModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
