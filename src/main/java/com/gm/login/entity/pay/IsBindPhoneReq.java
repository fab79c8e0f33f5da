/*
 * Asks whether the logged-in user has a bound phone. An empty JSON body is posted to isbind-phone
 * under the "/v3" host, and the reply is read as IsBindPhoneResp.
 */
package com.gm.login.entity.pay;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONObject;

/**
 * 检查用户是否绑定手机号
 */

public class IsBindPhoneReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return IsBindPhoneResp.class;
    }

    @Override
    public String getUrl() {
        return UserAPI.getHostUrl("/v3") + "/isbind-phone";
    }

    @Override
    public JSONObject getJsonObject() {
        // The body carries no fields, so nothing set on this object affects the request.
        return new JSONObject();
    }

    //请求网络
    public void httpData(Context context, GMApiHandler<IsBindPhoneResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
