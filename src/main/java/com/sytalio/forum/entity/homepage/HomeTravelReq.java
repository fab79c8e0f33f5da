/*
 * Requests the v4 travels list with first_time, last_time, type and a fixed count of 20. Here type
 * is a direction flag rather than a content code. setRefresh sets it to 0 with a first_time
 * cursor, setLoadNextPage sets it to 1 with a last_time cursor, and isRefresh tests it.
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

public class HomeTravelReq extends AbsGMRequest {

    public int first_time;
    public int last_time;
    /**
     * 0 for refresh, 1 for next page; sent in the body.
     */
    public int type;

    @Override
    public Class getJsonCls() {
        return HomeTravelModel[].class;
    }

    /**
     * 分页20条
     */
    private int count = 20;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/travels";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("first_time", first_time);
            json.put("last_time", last_time);
            json.put("type", type);
            json.put("count", count);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<HomeTravelModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

    public void setRefresh(int first_time){
        this.first_time = first_time;
        this.last_time = 0;
        this.type = 0;
    }

    public void setLoadNextPage(int last_time){
        this.first_time = 0;
        this.last_time = last_time;
        this.type = 1;
    }

    public boolean isRefresh(){
        // Unlike the other list requests, this reads type, not last_time.
        return this.type == 0;
    }
}
