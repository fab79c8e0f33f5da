/*
 * Sends the new password and a code as a JSON POST to the v4 change-password address. The request
 * is never cached, and the reply is read as a plain ResultModel.
 */
package com.gm.login.entity.changepassword;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码第二步：新密码和验证当前密码时拿到的 code
 */
public class ChangePwdRequest extends AbsGMRequest {
    public String password = "";
    public String code = "";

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
        return UserAPI.getHostUrlByVersion("/v4") + "/change-password";
    }

    /**
     * Builds the body {"password", "code"}. A field set to null is left out of the body, because
     * JSONObject.put with a null value removes the key.
     */
    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("password", password);
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Posts through the shared GMNetRequest instance. The handler's type matches the class
     * returned by getJsonCls.
     */
    public void execute(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
