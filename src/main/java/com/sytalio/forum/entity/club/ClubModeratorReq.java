/*
 * Requests one page of a club's moderators from the v3 club/moderator/list endpoint. It sends fid,
 * page and count as JSON and parses the reply as an array of ClubMemberTopnResp, the same shape
 * the member ranking uses.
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

public class ClubModeratorReq extends AbsGMRequest implements Serializable {
    public String fid;
    /**
     * Stays 0 unless set; unlike ClubAddListReq, this request assumes no starting page of 1.
     */
    public int    page;
    public int    count = 20;

    @Override
    public Class getJsonCls() {
        return ClubMemberTopnResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/club/moderator/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jData = new JSONObject();
        try {
            jData.put("fid", fid);
            jData.put("page", page);
            jData.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jData;
    }

    public void httpData(Context context, GMApiHandler<ClubMemberTopnResp[]> httpResult) {
        GMNetRequest.getInstance().post(context, this, httpResult);
    }
}
