/*
 * Asks the replacesms endpoint to send a code for binding a new phone. It carries no fields, so
 * the body is an empty object, and the reply is a ResultModel.
 */
package com.sytalio.forum.entity.setting;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

/**
 * 绑定新手机获取验证码请求
 */
public class ReplacesmsReq extends AbsGMRequest{
    @Override
    public String getUrl() {
        return BaseUrl+"/replacesms";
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
