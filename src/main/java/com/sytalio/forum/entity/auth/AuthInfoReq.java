/*
 * Request that fetches the current user's authentication data from the /info path under the auth
 * base URL. The body is an empty JSON object, and the reply is typed as AuthInfoResp.
 */
package com.sytalio.forum.entity.auth;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.AuthBaseUrl;

import org.json.JSONObject;

/**
 * 认证资料
 */
public class AuthInfoReq extends BaseRequest {
    @Override
    public Class getJsonCls() {
        return AuthInfoResp.class;
    }

    @Override
    public String getUrl() {
        return AuthBaseUrl.getBaseUrl() + "/info";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    /**
     * The request goes through the shared RequestManager, and the callback receives the
     * AuthInfoResp parsed from the reply.
     */
    public void httpData(Context context, HttpCallback<AuthInfoResp> callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
