/*
 * Asks the consultation service whether an image captcha is needed before an SMS code is sent. An
 * empty body goes to the check-status path, and the reply parses into AWenCheckStatusResp.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.AWenPhoneCodeAPI;

import org.json.JSONObject;

/**
 * 电话咨询：发验证码前检查是否需要图形验证码
 */
public class AWenCheckStatusReq extends BaseRequest {

    @Override
    public Class getJsonCls() {
        return AWenCheckStatusResp.class;
    }

    @Override
    public String getUrl() {
        // The path is appended with no slash of its own, so any separator has to come from the
        // host string.
        return AWenPhoneCodeAPI.getAWenHost() + "check-status";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    /**
     * Sends through RequestManager with a plain HttpCallback rather than a typed handler.
     */
    public void httpData(Context context, HttpCallback callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
