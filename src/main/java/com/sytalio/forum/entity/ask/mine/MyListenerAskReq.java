/*
 * Fetches the questions the user has viewed, page by page, from the v3 /my/question/viewed
 * endpoint. page and count form the POST body, and the reply is parsed as an array of
 * MyListenerModel.
 */
package com.sytalio.forum.entity.ask.mine;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class MyListenerAskReq extends AbsGMRequest {

    public int page;
    public int count = 20;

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

    @Override
    public Class getJsonCls() {
        return MyListenerModel[].class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/my/question/viewed";
    }

    public void httpData(Context context, GMApiHandler<MyListenerModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }


}
