/*
 * Posts the current account's old password to check-oldpwd under the "/v3" host and reads the
 * reply as CheckOldPwdResp. There is no getCacheMode override, so the base class's cache mode
 * applies.
 */
package com.gm.login.entity.pay;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查当前登录账号 老密码
 */

public class CheckOldPwdReq extends AbsGMRequest {
    /**
     * Starts as "" so the password key is present in the body even before being assigned.
     */
    public String password = "";//String 必须 老密码

    @Override
    public Class getJsonCls() {
        return CheckOldPwdResp.class;
    }

    @Override
    public String getUrl() {
        return UserAPI.getHostUrl("/v3") + "/check-oldpwd";
    }

    @Override
    public JSONObject getJsonObject() {
        final JSONObject json = new JSONObject();
        try {
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //请求网络
    public void httpData(Context context, GMApiHandler<CheckOldPwdResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
