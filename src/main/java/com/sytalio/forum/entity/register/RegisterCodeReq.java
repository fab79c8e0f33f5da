/*
 * Signs up with a phone number, SMS code and password, and reads the reply as UserLoginResp;
 * callers post it themselves.
 */
package com.sytalio.forum.entity.register;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.entity.user.UserLoginResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号注册：验证码和密码，成功后返回 uid 和 token
 */
public class RegisterCodeReq extends AbsGMRequest {

    /**
     * These fields default to empty strings, so an unset field is sent as "" rather than left out.
     */
    public String phone = "";
    public String code = "";
    public String password = "";

    @Override
    public String getUrl() {
        return BaseUrl + "/signup";
    }

    @Override
    public Class getJsonCls() {
        return UserLoginResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("code", code);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
