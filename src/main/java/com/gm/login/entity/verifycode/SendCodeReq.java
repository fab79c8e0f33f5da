/*
 * Builds the request that sends a verification code by SMS, voice or email. setPhone or setEmail
 * fills the target, and setVerifyPhone or setVerifyEmail then changes the mode. getJsonObject
 * sends all eight fields, and http posts the request with a SendCodeResp handler.
 */
package com.gm.login.entity.verifycode;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCodeReq extends AbsGMRequest {
    public int status = 0;// 发送状态  1=手机验证 2=邮箱验证

    public String phone = ""; //手机号
    public String country_code = "";
    public String email = "";
    public int voice;
    public String captcha = "";
    public String hash = "";
    public String source = "";

    public SendCodeReq() {
    }

    /**
     * setPhone and setEmail both reset status to 0, so call setVerifyPhone or setVerifyEmail after
     * them; in the other order the 1 or 2 is lost.
     */
    public void setPhone(String phone, String code) {
        this.phone = phone;
        country_code = code;
        status = 0;
    }

    public void setEmail(String email) {
        this.email = email;
        // setEmail also clears voice, while setPhone leaves voice as it was.
        status = 0;
        voice = 0;
    }

    public void setVerifyEmail() {
        status = 2;
    }

    public void setVerifyPhone() {
        status = 1;
    }

    @NonNull
    @Override
    public String getUrl() {
        return UserAPI.getHostUrlByVersion("/v4") + "/send-code";
    }

    @Override
    public Class getJsonCls() {
        return SendCodeResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("phone", phone);
            json.put("country_code", country_code);
            // Unused fields go out as "" or 0, so a phone request still carries an empty email,
            // and an email request carries an empty phone.
            json.put("voice", voice);
            json.put("email", email);
            json.put("captcha", captcha);
            json.put("hash", hash);
            json.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void http(Context context, GMApiHandler<SendCodeResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
