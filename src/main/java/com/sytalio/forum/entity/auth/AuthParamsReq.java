/*
 * Asks for the form fields that one kind of certification needs. type selects the kind and
 * getJsonObject sends it. httpData passes the request to RequestManager's shared instance with a
 * callback typed to AuthParamsResp.
 */
package com.sytalio.forum.entity.auth;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.AuthBaseUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某类认证需要填写的资料
 */
public class AuthParamsReq extends BaseRequest {
    //1.医生 2.大师 3.美容 4.教练 5.营养
    public int type = 1;

    @Override
    public Class getJsonCls() {
        return AuthParamsResp.class;
    }

    @Override
    public String getUrl() {
        // The path is appended to the auth base URL rather than to an ask or shop host.
        return AuthBaseUrl.getBaseUrl() + "/params";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, HttpCallback<AuthParamsResp> callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
