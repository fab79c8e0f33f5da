/*
 * Posts an empty JSON body to the check-status path on the code host and hands the reply to a
 * CheckStatusResp handler. The request has no fields, so every call sends the same body.
 */
package com.gm.login.entity.verifycode;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONObject;

public class CheckStatusReq extends AbsGMRequest {
    public CheckStatusReq() {
    }

    @Override
    public Class getJsonCls() {
        return CheckStatusResp.class;
    }

    @Override
    public String getUrl() {
        return UserAPI.getCodeHostUrl() + "/check-status";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        return json;
    }

    public void httpData(Context context, GMApiHandler<CheckStatusResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
