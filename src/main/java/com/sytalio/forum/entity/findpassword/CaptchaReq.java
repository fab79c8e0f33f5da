/*
 * Builds the request that fetches a captcha image. setKey stamps a fresh key, getJsonObject posts
 * it under "key", and the reply is read as CaptchaResp. Call setKey before sending, or the empty
 * default key goes out.
 */
package com.sytalio.forum.entity.findpassword;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码请求
 */
public class CaptchaReq extends AbsGMRequest {

    public String key = "";

    @Override
    public String getUrl() {
        return BaseUrl + "/captcha";
    }

    @Override
    public Class getJsonCls() {
        return CaptchaResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    /**
     * 用当前时间生成验证码key
     *
     * @return 新的key
     */
    public String setKey() {
        // For example, a clock reading of 123456789 ms gives "captcha123456789"; two calls in the
        // same millisecond give equal keys.
        this.key = "captcha" + System.currentTimeMillis();
        return key;
    }
}
