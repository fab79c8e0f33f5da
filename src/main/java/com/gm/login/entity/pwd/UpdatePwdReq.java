/*
 * Builds the POST request that changes a password given the old one. The caller sets the three
 * string fields, getJsonObject writes them under matching keys, and httpData posts this object
 * through the GMNetRequest singleton.
 */
package com.gm.login.entity.pwd;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdReq extends AbsGMRequest {
    public String oldpassword = "";
    public String password = "";
    public String repassword = "";

    public UpdatePwdReq() {
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        // Same /v4 host as the forgot-password request but the -byold path, and its body carries
        // no verification code or vid.
        return UserAPI.getHostUrlByVersion("/v4") + "/update-password-byold";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("oldpassword", oldpassword);
            json.put("password", password);
            json.put("repassword", repassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {

        GMNetRequest.getInstance().post(context, this, handler);
    }
}
