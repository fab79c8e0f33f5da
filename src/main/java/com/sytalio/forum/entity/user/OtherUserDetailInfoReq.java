/*
 * Fetches another user's profile page by userid. getJsonCls names UserDetailInfoResp while
 * httpData accepts an untyped handler, so the caller's handler must expect that type.
 */
package com.sytalio.forum.entity.user;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 他人主页信息
 */
public class OtherUserDetailInfoReq extends AbsGMRequest {

    public String userid;

    @Override
    public Class getJsonCls() {
        return UserDetailInfoResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/user/other-page-info";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // userid has no default, and a null value removes the key, so in that case no userid
            // is sent.
            json.put("userid", userid);
        } catch (JSONException e) {
            // The error is only printed; the object built so far is still sent.
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
