/*
 * Verifies an SMS code for password recovery: phone and code are sent, and the response is read as
 * CheckCodeResp.
 */
package com.sytalio.forum.entity.findpassword;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码：校验短信验证码，返回修改密码用的 key
 */
public class CheckcodeReq extends AbsGMRequest {

    /**
     * Both default to empty, so both keys are always present in the body.
     */
    public String phone = "";
    public String code = "";

    @Override
    public String getUrl() {
        return BaseUrl + "/checkcode";
    }

    @Override
    public Class getJsonCls() {
        return CheckCodeResp.class;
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
