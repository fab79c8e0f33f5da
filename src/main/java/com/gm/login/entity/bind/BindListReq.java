/*
 * Requests the user's bind list from /v4/bind-list with an empty JSON body. getJsonCls names
 * BindListResp as the reply type, which matches the handler type httpData takes.
 */
package com.gm.login.entity.bind;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONObject;

public class BindListReq extends AbsGMRequest {

    @NonNull
    @Override
    public String getUrl() {
        return UserAPI.getHostUrlByVersion(UserAPI.API_VERSION_V4)+"/bind-list";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    @Override
    public Class getJsonCls() {
        return BindListResp.class;
    }

    public void httpData(Context context, GMApiHandler<BindListResp> apiHandler) {
        GMNetRequest.getInstance().post(context, this, apiHandler);
    }
}
