/*
 * Builds the paged POST for the consultation list. getUrl points at the v3 ask host, getJsonObject
 * turns page, count and is_read into the body, and getJsonCls has the reply parsed as an array of
 * ConsultMeAskModel. Set the fields before calling httpData, which hands this object to the shared
 * GMNetRequest instance.
 */
package com.sytalio.forum.entity.ask.mine;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultMeAskReq extends AbsGMRequest {

    public int page;
    public int count = 20;

    /**
     * 咨询状态    默认为0   1为全部咨询
     */
    public int is_read;

    @Override
    public Class getJsonCls() {
        return ConsultMeAskModel[].class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/expert/question-to-me-new";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("is_read", is_read);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ConsultMeAskModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
