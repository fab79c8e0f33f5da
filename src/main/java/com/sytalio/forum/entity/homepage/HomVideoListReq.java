/*
 * Paged request for the home video list at the v4 /video-list endpoint, parsed as an array of
 * HomeVideoListModel. It uses two cursors: a refresh sends first_time with last_time 0, a next
 * page sends last_time with first_time 0, and isRefresh tells the two apart by last_time alone.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class HomVideoListReq extends AbsGMRequest {
    public int first_time;      //首次加载时返回本次加载内容 第一条数据的时间戳
    public int last_time;       // 加载更多时传入上次请求最后数据的时间戳
    public int count;


    public HomVideoListReq() {
        // 20 items per request by default; first_time and last_time start at 0.
        count = 20;
    }

    @Override
    public Class getJsonCls() {
        return HomeVideoListModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/video-list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("first_time", first_time);
            object.put("last_time", last_time);
            object.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void httpData(Context context, GMApiHandler<HomeVideoListModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }



    /**
     * Keeps first_time and clears last_time, so isRefresh turns true; e.g. setRefresh(1500) sends
     * first_time 1500 and last_time 0.
     */
    public void setRefresh(int first_time) {
        this.first_time = first_time;
        this.last_time = 0;

    }

    /**
     * Clears first_time; last_time must be nonzero for isRefresh to report a next-page load.
     */
    public void setLoadNextPage(int last_time) {
        this.first_time = 0;
        this.last_time = last_time;
    }

    public boolean isRefresh() {
        return last_time == 0;
    }
}
