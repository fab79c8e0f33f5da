/*
 * Asks the invite-home path on the inherited BaseUrl for invite totals and expects one
 * InviteHomeResp. It has no fields, and getJsonObject returns null, so no body parameters are
 * supplied.
 */
package com.sytalio.forum.entity.invite;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import org.json.JSONObject;

public class InviteHomeReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return InviteHomeResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/invite-home";
    }

    public void httpData(Context context, GMApiHandler<InviteHomeResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

    @Override
    public JSONObject getJsonObject() {
        return null;
    }
}
