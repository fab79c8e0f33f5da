/*
 * Paged request for the latest-content feed, posted to the v3 /content/latest endpoint and parsed
 * as an array of ContentLatestResp. last_time is the cursor: 0 means a refresh, a nonzero value
 * continues from an earlier page.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentLatestReq extends AbsGMRequest {
    /**
     * Cursor sent as last_time; isRefresh treats 0 as a refresh.
     */
    public int last_time;
    public int count;


    public ContentLatestReq() {
        last_time = 0;
        // Default page size of 20.
        count = 20;
    }

    @Override
    public Class getJsonCls() {
        return ContentLatestResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/content/latest";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("last_time", last_time);
            object.put("count", count);
        } catch (JSONException e) {
            // A failing put is only printed, so the body can go out without the later key.
            e.printStackTrace();
        }
        return object;
    }

    public void httpData(Context context, GMApiHandler<ContentLatestResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }



    /**
     * Sets the cursor to zero, so the next request and isRefresh treat it as a refresh.
     */
    public void setRefresh(int last_time) {
        this.last_time = 0;

    }

    /**
     * Stores the cursor for the next page; it must be nonzero, or isRefresh still reports a
     * refresh.
     */
    public void setLoadNextPage(int last_time) {

        this.last_time = last_time;
    }

    public boolean isRefresh() {
        return last_time == 0;
    }
}
