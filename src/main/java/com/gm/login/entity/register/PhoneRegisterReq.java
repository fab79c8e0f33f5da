/*
 * Builds the phone sign-up request. The caller fills phone, code, password, vid and country_code,
 * and getJsonObject puts all five under the same names. httpData posts it with a handler for
 * LoginResp, the class getJsonCls also reports, so sign-up yields the same response type as a
 * login.
 */
package com.gm.login.entity.register;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;
import com.gm.login.entity.login.LoginResp;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegisterReq extends AbsGMRequest {
    public String phone = "";
    public String code = "";
    public String password = "";
    public String vid = "";
    public String country_code = "";

    public PhoneRegisterReq() {
    }

    @Override
    public Class getJsonCls() {
        return LoginResp.class;
    }

    @Override
    public String getUrl() {
        return UserAPI.getHostUrlByVersion("/v4") + "/signup";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("code", code);
            json.put("password", password);
            json.put("vid", vid);
            // country_code is sent alongside phone; like every other field here it is "" when
            // unset.
            json.put("country_code", country_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    public void httpData(Context context, GMApiHandler<LoginResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);

    }
}
