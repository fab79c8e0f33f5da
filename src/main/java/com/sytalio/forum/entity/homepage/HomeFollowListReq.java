/*
 * Builds the paged follow-feed request. getJsonObject puts last_time and count into the POST body,
 * getUrl points at the v6 followlist path, and getJsonCls names HomeRecommendNewModel[] as the
 * reply type. Callers set the cursor with setRefresh or setLoadNextPage before calling httpData,
 * and isRefresh reads it back.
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
 * 首页、关注
 */

public class HomeFollowListReq extends AbsGMRequest {

    /**
     * Paging cursor sent as it is; 0 asks for the first page.
     */
    public int last_time;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return HomeRecommendNewModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/followlist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // A JSONException here is printed, and the object built so far is still returned.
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
        // Always writes 0, so isRefresh becomes true afterwards.
        this.last_time = 0;
    }

    public void setLoadNextPage(int last_time){
        this.last_time = last_time;
    }

    public boolean isRefresh(){
        return this.last_time == 0;
    }
}
