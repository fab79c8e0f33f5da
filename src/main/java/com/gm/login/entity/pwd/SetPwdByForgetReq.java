/*
 * Builds the POST request that sets a new password after a forgotten one. The caller fills the
 * five string fields, and getJsonObject copies them into a JSON body under the same key names.
 * httpData then hands this object to the shared GMNetRequest with a handler typed to ResultModel,
 * the same class getJsonCls returns.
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

public class SetPwdByForgetReq extends AbsGMRequest {
    /**
     * Every field starts as an empty string, so a field left unset is sent as "" rather than
     * dropped from the body.
     */
    public String number = "";
    public String vcode = "";
    public String vid = "";
    public String password = "";
    public String repassword = "";

    public SetPwdByForgetReq() {
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return UserAPI.getHostUrlByVersion("/v4") + "/update-password";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("number", number);
            json.put("vcode", vcode);
            json.put("vid", vid);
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
