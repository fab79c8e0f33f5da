/*
 * Posts an empty JSON body to the v3 club/notice endpoint and has the reply parsed as an array of
 * ClubNoticeResp, which goes to the handler passed to httpReq.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class ClubNoticeReq extends AbsGMRequest {
    @Override
    public Class getJsonCls() {
        return ClubNoticeResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/club/notice";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    /**
     * Sends the post through the shared GMNetRequest instance.
     */
    public void httpReq(Context context, GMApiHandler<ClubNoticeResp[]> httpResult) {
        GMNetRequest.getInstance().post(context, this, httpResult);
    }
}
