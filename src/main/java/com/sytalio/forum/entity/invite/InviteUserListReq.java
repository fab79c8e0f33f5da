/*
 * Posts page and count to the invite-user-list path on the inherited BaseUrl and expects an array
 * of InviteUserListResp, one row per invited user. page starts at 0 and count at 20. getJsonCls
 * and the httpData handler both name InviteUserListResp[], so a change to the reply type must
 * update both.
 */
package com.sytalio.forum.entity.invite;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteUserListReq extends AbsGMRequest {

    public int page;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return InviteUserListResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/invite-user-list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<InviteUserListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
