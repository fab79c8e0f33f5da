/*
 * Requests the v6 latest-content list with last_time and count in the body, typed as
 * HomeRecommendNewModel[]. last_time is the cursor: setRefresh zeroes it, setLoadNextPage stores
 * the caller's value, and isRefresh is true while it is 0.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新内容列表
 */

public class LastestListReq extends AbsGMRequest {

    public int last_time;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return HomeRecommendNewModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/latest-content";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // A failed put is printed, and the partly built body is still returned.
            json.put("last_time", last_time);
            json.put("count", count);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<HomeRecommendNewModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

    public void setRefresh(int last_time){
        // Always sets 0, so the next request asks for the newest page.
        this.last_time = 0;
    }

    public void setLoadNextPage(int last_time){
        this.last_time = last_time;
    }

    public boolean isRefresh(){
        return this.last_time == 0;
    }
}
