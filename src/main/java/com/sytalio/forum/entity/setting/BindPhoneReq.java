/*
 * Posts a phone number and a replace_mark to bindphone; the reply is read as BindPhoneResp, which
 * tells whether a password is still needed.
 */
package com.sytalio.forum.entity.setting;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号请求
 */
public class BindPhoneReq extends AbsGMRequest{
    public String phone = "";
    /**
     * Has the same field name as ChangeBindPhoneResp.replace_mark; if left empty, it is sent as an
     * empty string.
     */
    public String replace_mark = "";

    @Override
    public String getUrl() {
        return BaseUrl+"/bindphone";
    }

    @Override
    public Class getJsonCls() {
        return BindPhoneResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("phone",phone);
            json.put("replace_mark",replace_mark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
