/*
 * Fetches user recommendations for newly registered users from the v3 host's /recommend/reg-users
 * path with an empty JSON body; httpData posts it so the handler receives a RecommendRegUsersResp
 * holding two user lists.
 */
package com.sytalio.forum.entity.user;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

/**
 * @Package: com.sytalio.forum.entity.user
 */
public class RecommendRegUsersReq extends AbsGMRequest {

    @NonNull
    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/recommend/reg-users";
    }

    @Override
    public JSONObject getJsonObject() {
        // No parameters are needed, so the body is always an empty object.
        return new JSONObject();
    }

    @Override
    public Class getJsonCls() {
        return RecommendRegUsersResp.class;
    }


    public void httpData(Context context, GMApiHandler<RecommendRegUsersResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
