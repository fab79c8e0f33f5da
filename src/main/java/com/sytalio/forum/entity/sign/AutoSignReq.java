/*
 * Builds a POST request to the v3 "/sign/auto" endpoint with an empty JSON body, parsed with the
 * parent's default JSON class. It sends the request only while LoginUtil reports a logged-in user.
 */
package com.sytalio.forum.entity.sign;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class AutoSignReq extends AbsGMRequest {


    @Override
    @NonNull
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") +
                "/sign/auto";
    }

    @Override
    public Class getJsonCls() {
        return super.getJsonCls();
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    /**
     * When checkLoginNoJump() returns false, nothing is posted and this method never hands the
     * handler to GMNetRequest.
     */
    public void httpData(Context ct, GMApiHandler<ResultModel> handler) {
        if (LoginUtil.checkLoginNoJump()) {
            GMNetRequest.getInstance().post(ct, this, handler);
        }
    }
}
