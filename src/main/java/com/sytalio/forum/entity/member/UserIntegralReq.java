/*
 * Request for the current user's points summary. httpData posts an empty JSON body to the v3
 * member/user/integral endpoint through the shared GMNetRequest, and the reply is parsed into a
 * UserIntegralResp for the handler.
 */
package com.sytalio.forum.entity.member;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

/**
 * Desc:获取个人积分
 */
public class UserIntegralReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return UserIntegralResp.class;
    }

    @NonNull
    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/member/user/integral";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<UserIntegralResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
