/*
 * Builds the paged question-list request. getJsonObject turns the public fields into the JSON
 * body, and getUrl joins the host that LDRequestAPI gives for version v6 with the list path.
 * httpData then posts the request through the shared GMNetRequest, and the handler receives a
 * HelpQuestionModel array. A caller uses resetPage for a fresh load and plusPage before each
 * following page.
 */
package com.sytalio.forum.entity.pet_raise;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpQuestionReq extends AbsGMRequest {
    public int new_time;

    public int hot_id;

    public int page = 1;

    public int count = 20;

    /**
     * Goes back to page 1 and also zeroes new_time and hot_id, so a refresh sends 0 for both
     * instead of the values set for the last list.
     */
    public void resetPage() {
        page = 1;
        new_time = 0;
        hot_id = 0;
    }

    public void plusPage() {
        page++;
    }


    @Override
    public Class getJsonCls() {
        return HelpQuestionModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") +
                "/discover/question-list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jo = new JSONObject();
        try {

            jo.put("new_time", new_time);

            jo.put("hot_id", hot_id);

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
     * 问题列表
     */
    public void httpData(Context context, GMApiHandler<HelpQuestionModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
