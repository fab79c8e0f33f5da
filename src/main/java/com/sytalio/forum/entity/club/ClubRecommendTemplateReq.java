/*
 * Requests one page of recommended templates from the v3 club/recommend/template endpoint, posting
 * page and count in a JSON body. The reply is parsed as an array of ClubRecommendResp. httpReq
 * hands this request and the caller's handler to the GMNetRequest singleton.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubRecommendTemplateReq extends AbsGMRequest {
    /**
     * page starts at 1, and nothing here advances it, so callers change page themselves.
     */
    public int page  = 1;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return ClubRecommendResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/club/recommend/template";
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

    public void httpReq(Context context, GMApiHandler<ClubRecommendResp[]> httpHandler) {
        GMNetRequest.getInstance().post(context, this, httpHandler);
    }
}
