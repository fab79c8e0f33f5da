/*
 * Posts the plat field as the only JSON key to /v4/unbind-plat through GMNetRequest.
 */
package com.gm.login.entity.bind;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class UnBindPlatReq extends AbsGMRequest {

    /**
     * plat : 平台枚举
     */
    public String plat;

    @NonNull
    @Override
    public String getUrl() {
        return UserAPI.getHostUrlByVersion(UserAPI.API_VERSION_V4)+"/unbind-plat";
    }

    @Override
    public JSONObject getJsonObject() {
        // If plat is null, org.json drops the key and an empty object is sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("plat",plat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> apiHandler) {
        GMNetRequest.getInstance().post(context, this, apiHandler);
    }
}
