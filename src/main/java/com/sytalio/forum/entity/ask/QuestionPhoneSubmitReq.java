/*
 * Submits a phone-consultation request. The caller fills type, phone, code and vid, and
 * getJsonObject writes all four. httpData passes the request to RequestManager's shared instance,
 * with QuestionPhoneSubmitResp as the response type.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交电话咨询
 */
public class QuestionPhoneSubmitReq extends BaseRequest {

    public int type; // 1 使用新输入并验证过的手机号
    /**
     * The string fields default to empty rather than null, so all four keys are always present in
     * the body even when unset.
     */
    public String phone = "";
    public String code = ""; // 短信验证码
    public String vid = "";

    @Override
    public Class getJsonCls() {
        return QuestionPhoneSubmitResp.class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/question/phone";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("phone", phone);
            json.put("code", code);
            json.put("vid", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, HttpCallback callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
