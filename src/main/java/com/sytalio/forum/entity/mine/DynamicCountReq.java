/*
 * Asks for the number of new dynamics for one user. The userid is posted as JSON to the
 * dynamiccount/new endpoint, and the reply is decoded as a DynamicCountResp through the shared
 * RequestManager.
 */
package com.sytalio.forum.entity.mine;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 用户动态新数量
 */
public class DynamicCountReq extends BaseRequest {

    public String userid;

    @Override
    public Class getJsonCls() {
        return DynamicCountResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/dynamiccount/new";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Hands this request to the RequestManager singleton, which delivers the result to the given
     * callback.
     */
    public void httpData(Context context, HttpCallback<DynamicCountResp> callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
