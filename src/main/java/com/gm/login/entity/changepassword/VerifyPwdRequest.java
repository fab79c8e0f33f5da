/*
 * Posts the current password as JSON to the v4 verify-password address without caching. The reply
 * is parsed into VerifyPwdResp.
 */
package com.gm.login.entity.changepassword;

import android.content.Context;

import com.gm.lib.cache.CacheMode;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码第一步：验证当前密码，返回修改密码要带的 code
 */
public class VerifyPwdRequest extends AbsGMRequest {
    public String password = "";

    @Override
    public Class getJsonCls() {
        return VerifyPwdResp.class;
    }

    @Override
    public CacheMode getCacheMode() {
        return CacheMode.NO_CACHE;
    }

    @Override
    public String getUrl() {
        return UserAPI.getHostUrlByVersion("/v4") + "/verify-password";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // password is the only field sent; if it is set to null, the key is left out of the
            // body.
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The handler is typed to VerifyPwdResp, the class getJsonCls names, so the parsed reply
     * arrives already typed.
     */
    public void execute(Context context, GMApiHandler<VerifyPwdResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
