/*
 * Builds a POST to the v3 host's /downtime endpoint with an empty JSON body and parses the reply
 * as ServerStatusResp; httpData hands this request and a handler of that type to the shared
 * GMNetRequest instance.
 */
package com.sytalio.forum.entity.server;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONObject;

public class ServerStatusReq extends AbsGMRequest {

    @NonNull
    @Override
    public String getUrl() {
        return UserAPI.getHostUrl("/v3") + "/downtime";
    }

    @Override
    public Class getJsonCls() {
        return ServerStatusResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<ServerStatusResp> gmApiHandler) {
        GMNetRequest.getInstance().post(context, this, gmApiHandler);
    }
}
