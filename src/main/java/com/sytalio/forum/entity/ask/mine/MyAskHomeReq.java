/*
 * Requests the per-entry counts for the "mine" page. The body is an empty JSON object, the target
 * is the v3 /myquestions endpoint, and the reply is parsed into an array of MyAskHomeModel, one
 * per list entry.
 */
package com.sytalio.forum.entity.ask.mine;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONObject;

/**
 * "我的"页面。请问各个入口的未读数量
 */
public class MyAskHomeReq extends AbsGMRequest {


    @Override
    public Class getJsonCls() {
        return MyAskHomeModel[].class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/myquestions";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<MyAskHomeModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
