/*
 * Fetches the user's grabbed questions page by page. page and count go into the POST body, the
 * target is the v3 /my/grab-question endpoint, and the reply is parsed as an array of
 * MyGrabAskModel. httpData posts this object through the shared GMNetRequest instance with the
 * caller's handler.
 */
package com.sytalio.forum.entity.ask.mine;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGrabAskReq extends AbsGMRequest {
    public int page;
    public int count = 20;


    @Override
    public Class getJsonCls() {
        return MyGrabAskModel[].class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/my/grab-question";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    public void httpData(Context context, GMApiHandler<MyGrabAskModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
