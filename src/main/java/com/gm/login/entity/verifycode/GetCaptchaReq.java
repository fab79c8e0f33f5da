/*
 * Requests a captcha from the /v4 API host, unlike CaptchaReq, which uses the code host. The body
 * is an empty JSON object, and http posts it with a handler typed to GetCaptchaResp.
 */
package com.gm.login.entity.verifycode;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONObject;

public class GetCaptchaReq extends AbsGMRequest {
    public GetCaptchaReq() {
    }

    @Override
    public Class getJsonCls() {
        return GetCaptchaResp.class;
    }

    @NonNull
    @Override
    public String getUrl() {
        return UserAPI.getHostUrlByVersion("/v4") + "/get-captcha";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        return json;
    }

    public void http(Context context, GMApiHandler<GetCaptchaResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
