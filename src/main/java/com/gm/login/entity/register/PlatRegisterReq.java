/*
 * Builds the request that registers through another platform's account. The caller fills the
 * platform identity (openid, token, plat, unionid, type) plus phone, code, vid and country_code.
 * getJsonObject writes all nine keys, and httpData posts the request with a LoginResp handler.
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

public class PlatRegisterReq extends AbsGMRequest {
    /**
     * openid and plat have no default, so they stay null until set. org.json's put drops a key
     * whose value is null, so an unset openid or plat is left out of the body instead of being
     * sent empty.
     */
    public String openid;
    public String token = "";
    public String plat; //平台标识

    /**
     * type is an int, so it is sent as 0 when not set.
     */
    public int type;
    public String unionid = "";
    public String phone = "";
    public String code = "";
    public String vid = "";
    public String country_code = "";

    public PlatRegisterReq() {
    }

    @Override
    public Class getJsonCls() {
        return LoginResp.class;
    }

    @Override
    public String getUrl() {
        return UserAPI.getHostUrlByVersion("/v4") + "/plat-register";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("openid", openid);
            json.put("token", token);
            json.put("plat", plat);
            json.put("type", type);
            json.put("unionid", unionid);
            json.put("phone", phone);
            json.put("code", code);
            json.put("vid", vid);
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
