/*
 * Requests a club's header data. The fid field is the only JSON key sent to the v3 club/detail
 * endpoint, and the reply is parsed into a ClubDetailTopResp.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class ClubDetailTopReq extends AbsGMRequest {
    public String fid;

    @Override
    public Class getJsonCls() {
        return ClubDetailTopResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/club/detail";
    }

    @Override
    public JSONObject getJsonObject() {
        // Any failure while adding fid is only printed, and the object is returned without that
        // key.
        JSONObject jData = new JSONObject();
        try {
            jData.put("fid", fid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jData;
    }

    public void httpReq(Context context, GMApiHandler<ClubDetailTopResp> httpResult) {
        GMNetRequest.getInstance().post(context, this, httpResult);
    }
}
