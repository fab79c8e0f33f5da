/*
 * The first step of changing the bound phone sends the current phone and its SMS code and reads a
 * ChangeBindPhoneResp.
 */
package com.sytalio.forum.entity.setting;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换绑定手机：验证原手机号的短信验证码，返回 replace_mark
 */
public class ReplaceValidateReq extends AbsGMRequest {
    /**
     * Both fields default to empty strings, so unset values are sent as "".
     */
    public String phone = "";
    public String code = "";

    @Override
    public String getUrl() {
        return BaseUrl + "/replacevalidate";
    }

    @Override
    public Class getJsonCls() {
        return ChangeBindPhoneResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
