/*
 * Binds a phone number by posting it, its SMS code and a password to the bind path on BaseUrl.
 */
package com.sytalio.forum.entity.setting;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用验证码绑定手机号（未设置密码时同时设置密码）
 */
public class BindReq extends AbsGMRequest {
    /**
     * The empty-string defaults mean an unused password is still sent as "" rather than omitted.
     */
    public String phone = "";
    public String code = "";
    public String password = "";

    @Override
    public String getUrl() {
        return BaseUrl + "/bind";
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
