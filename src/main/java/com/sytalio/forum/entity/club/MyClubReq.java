/*
 * Requests the joined clubs from the v3 club/joined endpoint, posting page, count and sort_by in
 * the JSON body. The reply is parsed as an array of MyClubResp. httpData hands the request to the
 * GMNetRequest singleton.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class MyClubReq extends AbsGMRequest {
    public int sort_by = 0;
    public int page    = 1;
    /**
     * Defaults ask for the first page of 100 entries with sort_by 0.
     */
    public int count   = 100;

    @Override
    public Class getJsonCls() {
        return MyClubResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/club/joined";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("sort_by", sort_by);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<MyClubResp[]> httpHandler) {
        GMNetRequest.getInstance().post(context, this, httpHandler);
    }
}
