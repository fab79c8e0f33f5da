/*
 * Posts an empty JSON body to the v3 club/view/limit endpoint and has the reply parsed into a
 * ClubCountResp.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class ClubCounteReq extends AbsGMRequest {
    @Override
    public Class getJsonCls() {
        return ClubCountResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/club/view/limit";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    /**
     * Hands this request to the shared GMNetRequest instance, which delivers the parsed
     * ClubCountResp to httpResult.
     */
    public void httpReq(Context context, GMApiHandler<ClubCountResp> httpResult) {
        GMNetRequest.getInstance().post(context, this, httpResult);
    }
}
