/*
 * Sends a new password, its repeat, the phone number and a key to the updatepassword endpoint, and
 * reads the reply as ResultModel.
 */
package com.sytalio.forum.entity.findpassword;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新密码
 */

public class UpdatepasswordReq extends AbsGMRequest {

    public String password = "";//密码
    public String repassword = "";//重复密码
    public String phone = "";//手机号
    public String key = "";

    @Override
    public String getUrl() {
        return BaseUrl + "/updatepassword";

    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public JSONObject getJsonObject() {

        // Each field starts as an empty string, so every key is present in the body; password and
        // repassword are sent here without being compared.
        JSONObject json = new JSONObject();
        try {
            json.put("password", password);
            json.put("repassword", repassword);
            json.put("phone", phone);
            json.put("key", key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
