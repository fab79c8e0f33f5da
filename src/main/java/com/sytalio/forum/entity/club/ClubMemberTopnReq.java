/*
 * Asks the v3 club/member/topn endpoint for the top members of the club named by fid, limited to
 * count entries, and has the reply parsed as an array of ClubMemberTopnResp.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubMemberTopnReq extends AbsGMRequest implements Serializable {
    public String fid;
    /**
     * Defaults to 20 entries and is sent as a number in the body.
     */
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return ClubMemberTopnResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/club/member/topn";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jData = new JSONObject();
        try {
            jData.put("fid", fid);
            jData.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jData;
    }

    /**
     * Posts through the shared GMNetRequest instance, which delivers the parsed array to
     * httpResult.
     */
    public void httpData(Context context, GMApiHandler<ClubMemberTopnResp[]> httpResult) {
        GMNetRequest.getInstance().post(context, this, httpResult);
    }
}
