/*
 * Sends a login with a username or phone number plus a password. getJsonObject builds the body,
 * getUrl points at the /login path under the "/v4" host, and httpData posts it through the shared
 * GMNetRequest, with the handler receiving LoginResp. AbroadLoginReq extends this class and reuses
 * its body.
 */
package com.gm.login.entity.login;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.cache.CacheMode;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录,请求体
 */
public class LoginReq extends AbsGMRequest {

    public String phone_username;   //手机号码或用户名
    public String password;         //登录密码

    @Override
    public Class getJsonCls() {
        // Must agree with the LoginResp type of the handler passed to httpData.
        return LoginResp.class;
    }

    /**
     * 设置缓存模式
     * 登录不需要缓存,直接请求服务器
     *
     * @return CacheMode
     */
    @Override
    public CacheMode getCacheMode() {
        return CacheMode.NO_CACHE;
    }

    @Override
    @NonNull
    public String getUrl() {
        return UserAPI.getHostUrlByVersion("/v4") + "/login";
    }

    @Override
    public JSONObject getJsonObject() {
        final JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so an unset field is left out of the body
            // rather than sent as null.
            json.put("phone_username", phone_username);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //请求网络
    public void httpData(Context context, GMApiHandler<LoginResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
