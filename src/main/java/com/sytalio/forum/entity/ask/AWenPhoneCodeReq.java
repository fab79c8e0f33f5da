/*
 * Requests an SMS code for a new phone number from the consultation service. phone, captcha and
 * hash are posted to the phone-code path, and the reply parses into AWenPhoneCodeResp, whose vid
 * goes with the later submit. Whether captcha has to be filled comes from AWenCheckStatusReq.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.AWenPhoneCodeAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电话咨询：给新手机号发短信验证码
 */
public class AWenPhoneCodeReq extends BaseRequest {

    /**
     * All three fields start as empty strings rather than null, so each key stays in the body even
     * when a field was never set.
     */
    public String phone = ""; // 手机号
    public String captcha = ""; // 图形验证码
    public String hash = "";

    @Override
    public Class getJsonCls() {
        return AWenPhoneCodeResp.class;
    }

    @Override
    public String getUrl() {
        return AWenPhoneCodeAPI.getAWenHost() + "phone-code";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("captcha", captcha);
            json.put("hash", hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, HttpCallback callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
