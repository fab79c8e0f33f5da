/*
 * Logs in with a phone number and a verification code instead of a password. The body carries
 * phone, code, vid and country_code; it is posted to the /quick path under the "/v4" host with no
 * caching, and the reply is read as LoginResp.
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
 * 手机号快速登录
 */

public class PhoneLoginReq extends AbsGMRequest {
    public String code;
    public String phone;
    /**
     * vid is sent alongside code; the field has no default, so it stays null until set.
     */
    public String vid;

    public String country_code;

    @Override
    public Class getJsonCls() {
        return LoginResp.class;
    }

    @Override
    public CacheMode getCacheMode() {
        return CacheMode.NO_CACHE;
    }

    @Override
    @NonNull
    public String getUrl() {
        return UserAPI.getHostUrlByVersion("/v4") + "/quick";
    }

    @Override
    public JSONObject getJsonObject() {
        // Any of the four fields still null is omitted from the body, since org.json removes keys
        // put with a null value.
        final JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("code", code);
            json.put("vid", vid);
            json.put("country_code", country_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<LoginResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
