/*
 * Request for the user's progress toward the authentication conditions, sent to the /condition
 * path under the auth base URL. The shared RequestManager carries it, and the reply is typed as
 * AuthConditionResp.
 */
package com.sytalio.forum.entity.auth;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.AuthBaseUrl;

import org.json.JSONObject;

/**
 * 认证条件请求
 */
public class AuthConditionReq extends BaseRequest {
    //1.医生 2.大师 3.美容 4.教练 5.营养
    public int type = 1;
    @Override
    public Class getJsonCls() {
        return AuthConditionResp.class;
    }

    @Override
    public String getUrl() {
        return AuthBaseUrl.getBaseUrl() + "/condition";
    }

    @Override
    public JSONObject getJsonObject() {
        // The body has no fields, so the type field set on this object is not part of the body
        // built here.
        return new JSONObject();
    }

    /**
     * The callback's type parameter matches the class that getJsonCls returns, so both must change
     * together.
     */
    public void httpData(Context context, HttpCallback<AuthConditionResp> callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
