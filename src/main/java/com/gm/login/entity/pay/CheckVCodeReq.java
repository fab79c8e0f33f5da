/*
 * Posts a vid and the SMS code the user typed to check-vcode under the "/v3" host, reading the
 * reply as CheckVCodeResp. The vid must be filled in from the earlier step before httpData is
 * called.
 */
package com.gm.login.entity.pay;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查短信校验码（修改密码）
 * 来自上一个步骤返回的  vid
 */

public class CheckVCodeReq extends AbsGMRequest {
    /**
     * Both fields default to "", so an unfilled request still sends both keys, with empty values.
     */
    public String vid = "";
    public String vcode = "";

    @Override
    public Class getJsonCls() {
        return CheckVCodeResp.class;
    }

    @Override
    public String getUrl() {
        return UserAPI.getHostUrl("/v3") + "/check-vcode";
    }

    @Override
    public JSONObject getJsonObject() {
        final JSONObject json = new JSONObject();
        try {
            json.put("vid", vid);
            json.put("vcode", vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //请求网络
    public void httpData(Context context, GMApiHandler<CheckVCodeResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
