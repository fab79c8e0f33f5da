/*
 * Sends a phone number for registration in the URL path and leaves the body empty; the reply is a
 * ResultModel.
 */
package com.sytalio.forum.entity.register;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

/**
 * 手机号注册请求
 */
public class RegisterPhoneReq extends AbsGMRequest {
    public String phone = "";

    @Override
    public String getUrl() {
        // Phone is appended as is, so an empty phone ends the path at /phone/.
        return BaseUrl + "/phone/" + phone;
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public JSONObject getJsonObject() {

        JSONObject json = new JSONObject();

        return json;
    }
}
