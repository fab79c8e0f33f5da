/*
 * Posts a phone number, a verification id and code, and the new password twice as JSON, never
 * cached, and reads a plain ResultModel. getUrl reads the forget flag, so setForget must be called
 * before the request is sent.
 */
package com.gm.login.entity.findpassword;

import com.gm.lib.model.ResultModel;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.net.AbsGMRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置新密码：手机号、验证码校验后的 vid 和 vcode、新密码两次。找回密码和修改密码走不同的地址
 */
public class ResetPasswordRequest extends AbsGMRequest {
    public String phone = "";
    public String vid = "";
    public String vcode = "";
    public String password = "";
    public String confirmPassword = "";

    /**
     * Defaults to false, which sends the request to reset-password.
     */
    private boolean forget;

    public void setForget(boolean forget) {
        this.forget = forget;
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public CacheMode getCacheMode() {
        return CacheMode.NO_CACHE;
    }

    @Override
    public String getUrl() {
        if (forget) {
            // 与 SetPwdByForgetReq 相同
            return UserAPI.getHostUrlByVersion("/v4") + "/update-password";
        }
        return UserAPI.getHostUrlByVersion("/v4") + "/reset-password";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // The server keys differ from the field names: phone goes out as "number" and
            // confirmPassword as "repassword".
            json.put("number", phone);
            json.put("vid", vid);
            json.put("vcode", vcode);
            json.put("password", password);
            json.put("repassword", confirmPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
