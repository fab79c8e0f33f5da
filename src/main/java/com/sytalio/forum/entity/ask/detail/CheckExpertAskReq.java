/*
 * Asks the v3 expert/can-ask endpoint whether a question may still be put to an expert. The body
 * holds only qst_id, and httpData posts it with a handler for CheckExpertAskResp, whose isCanAsk
 * compares the two returned counts.
 */
package com.sytalio.forum.entity.ask.detail;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断问题是否可向该专家提问
 *
 */
public class CheckExpertAskReq extends AbsGMRequest {

    /**
     * Unlike the int ids in the sibling requests, this one is a String, so it is sent as a JSON
     * string and is left out when null.
     */
    public String qst_id;

    @Override
    public Class getJsonCls() {
        return CheckExpertAskResp.class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskByVersion("v3") + "/expert/can-ask";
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

    public void httpData(Context context, GMApiHandler<CheckExpertAskResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
