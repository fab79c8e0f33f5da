/*
 * Fetches the user's own question list from the v3 /my/question endpoint. getJsonObject puts page,
 * count and type into the POST body, and the reply is parsed as an array of MyFreeAskModel.
 */
package com.sytalio.forum.entity.ask.mine;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "我的"页面。我的问题列表请求类
 */
public class MyFreeAskReq extends AbsGMRequest {

    public int page;
    public int count = 20;


    @Override
    public Class getJsonCls() {
        return MyFreeAskModel[].class;
    }


    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/my/question";
    }

    /**
     * This field is private and never reassigned in this class, so each request sends type 1.
     */
    private int type = 1;

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;

    }


    public void httpData(Context context, GMApiHandler<MyFreeAskModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
