/*
 * Fetches one page of the newest questions. It POSTs page, count and a fixed type to the v3
 * "/newest/questions" endpoint. The reply is parsed as a NewsAskQstModel array and delivered to
 * the caller's handler.
 */
package com.sytalio.forum.entity.ask.home;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新问题
 */
public class NewestAskQstReq extends AbsGMRequest {


    /**
     * page defaults to 0 and count to 20 until the caller changes them before sending.
     */
    public int page;
    public int count = 20;

    /**
     * No setter exists, so type 5 is sent on every request from this class.
     */
    private int type = 5; // 问答类型


    @Override
    public Class getJsonCls() {
        return NewsAskQstModel[].class;
    }


    @NonNull
    @Override
    public String getUrl() {
        String askUrl = AskRequestAPI.getAskByVersion("v3");
        return askUrl + "/newest/questions";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("type", type);

        } catch (JSONException e) {
            // With constant keys and int values this branch is not reached in practice; the body
            // is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context cxt, GMApiHandler<NewsAskQstModel[]> apiHandler) {
        GMNetRequest.getInstance().post(cxt, this, apiHandler);
    }

}
