/*
 * Requests the newest medal by posting to the v3 medal new address. It names MedalNewResp, which
 * has the same fields as a list item, for the reply. post sends it through the shared GMNetRequest
 * instance.
 */
package com.sytalio.forum.entity.medal;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class MedalNewReq extends AbsGMRequest {
    @NonNull
    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/medal/new";
    }

    @Override
    public Class getJsonCls() {
        return MedalNewResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        // No parameters are needed, so the body is an empty object.
        JSONObject json = new JSONObject();
        return json;
    }

    public void post(Context context, GMApiHandler<MedalNewResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
