/*
 * Posts an integer invite code to the invite-base-info path and expects one InviteBaseInfoResp.
 * The URL is built on the inherited BaseUrl rather than on the ShopRequestAPI shop host used by
 * the agent requests. code is sent as an int, while the reply classes here hold code as a string.
 */
package com.sytalio.forum.entity.invite;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteBaseInfoReq extends AbsGMRequest {

    /** 邀请码*/
    public int code;

    @Override
    public Class getJsonCls() {
        return InviteBaseInfoResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/invite-base-info";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<InviteBaseInfoResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
