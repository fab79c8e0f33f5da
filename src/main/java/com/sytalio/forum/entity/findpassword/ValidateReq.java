/*
 * Posts phone, code and key to the validate endpoint to check a code, and reads the reply as
 * ResultModel.
 */
package com.sytalio.forum.entity.findpassword;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 校验验证码
 */
public class ValidateReq extends AbsGMRequest {

    public String key = "";
    public String code = "";

    /**
     * Unlike key and code, phone starts as null; org.json drops a key that is put with a null
     * value, so phone must be set for it to appear in the body.
     */
    public String phone;

    @Override
    public String getUrl() {
        return BaseUrl + "/validate";
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("code", code);
            json.put("key", key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
