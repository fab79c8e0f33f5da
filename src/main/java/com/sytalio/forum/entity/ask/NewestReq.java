/*
 * Requests the newest questions page by page. page, count and type are always written to the body,
 * and httpData posts through GMNetRequest with a handler that receives an AskBaseResp array.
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
 * 最新问题
 */
public class NewestReq extends AbsGMRequest {

    public int page;
    public int count = 20;
    public int type;

    @Override
    public Class getJsonCls() {
        return AskBaseResp[].class;
    }

    @Override
    public String getUrl() {
        // Built from getAskByVersion rather than from the ask-pay host that the other v3 question
        // lists use.
        return AskRequestAPI.getAskByVersion("v3") + "/newest/questions";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("count", count);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<AskBaseResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
