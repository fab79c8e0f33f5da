/*
 * Asks whether the user has set a payment password. An empty JSON body goes to isset-paypwd under
 * the "/v3" host, and the reply is read as IssetPayPwdResp, whose isSet turns the status into a
 * yes or no.
 */
package com.gm.login.entity.pay;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONObject;

/**
 * 检查用户是否设置了支付密码
 */

public class IssetPayPwdReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return IssetPayPwdResp.class;
    }

    @Override
    public String getUrl() {
        return UserAPI.getHostUrl("/v3") + "/isset-paypwd";
    }

    @Override
    public JSONObject getJsonObject() {
        // The class has no fields, so a fresh empty object is returned on every call.
        return new JSONObject();
    }

    //请求网络
    public void httpData(Context context, GMApiHandler<IssetPayPwdResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
