/*
 * Builds the paged expert-list request. The caller sets the three public fields, getJsonObject
 * copies them into the body, and httpData hands the request and callback to RequestManager's
 * shared instance. The response type is an array of ExpertListResp.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按类型分页获取专家列表
 */
public class ExpertListReq extends BaseRequest {

    public int page;
    /**
     * Page size defaults to 20; page and type stay 0 unless set, and all three are always sent.
     */
    public int count = 20;
    public int type;

    @Override
    public Class getJsonCls() {
        return ExpertListResp[].class;
    }

    @Override
    public String getUrl() {
        // The path is appended to the v3 ask-pay host.
        return AskRequestAPI.getAskPayHost("v3") + "/expert/avail";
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

    public void httpData(Context context, HttpCallback callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
