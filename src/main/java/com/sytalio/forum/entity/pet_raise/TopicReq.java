/*
 * Paged request for the topic square on the v6 host. getJsonObject sends page and count, and
 * httpData posts through the shared GMNetRequest so the handler receives a TopicModel array.
 */
package com.sytalio.forum.entity.pet_raise;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicReq extends AbsGMRequest {

    /**
     * Starts at 0 and becomes 1 only through resetPage, so a request sent before resetPage carries
     * page 0; plusPage then moves one page at a time.
     */
    public int page;

    public int count = 20;

    public void resetPage() {
        page = 1;
    }

    public void plusPage() {
        page++;
    }

    @Override
    public Class getJsonCls() {
        return TopicModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/discover/topic-square";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jo = new JSONObject();
        try {

            //页码 , 默认"1"
            jo.put("page", page);

            //每页数量 , 默认"20"
            jo.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * 话题
     */
    public void httpData(Context context, GMApiHandler<TopicModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
