/*
 * Requests a verification code for the currently bound phone while the payment password is being
 * changed. voice, captcha and hash are posted to replace-phone-code under UserAPI.getCodeHostUrl,
 * which takes no version, and the reply is read as RegisterPhoneResp.
 */
package com.gm.login.entity.pay;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;
import com.gm.login.entity.user.register.RegisterPhoneResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换绑定手机验证码
 * 修改支付密码的时候，绑定未换的手机号
 */

public class ReplacesmsReq extends AbsGMRequest {
    /**
     * captcha and hash default to "", so both keys are sent even if never set.
     */
    public String captcha = "";
    public String hash = "";
    /**
     * Sent as a JSON number; left unset, it is 0.
     */
    public int voice;


    @Override
    public Class getJsonCls() {
        return RegisterPhoneResp.class;
    }

    @Override
    public String getUrl() {
        return UserAPI.getCodeHostUrl() + "/replace-phone-code";
    }

    @Override
    public JSONObject getJsonObject() {
        final JSONObject json = new JSONObject();
        try {
            json.put("voice", voice);
            json.put("captcha", captcha);
            json.put("hash", hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //请求网络
    public void httpData(Context context, GMApiHandler<RegisterPhoneResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
