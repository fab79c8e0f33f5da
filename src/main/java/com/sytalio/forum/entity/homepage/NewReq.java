/*
 * Requests the home-page newest feed. The constructor fixes the two timestamps, getJsonObject
 * sends them together with a page size, and HomePageResp is the array element type of the
 * response.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.http.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页 最新
 */
public class NewReq extends BaseRequest {

    private int first_time = 0; // 刷新时：第一条的时间
    private int last_time = 0; // 加载下一页时：最后一条的时间
    /**
     * Fixed at 20 with no setter, so every request asks for 20 items.
     */
    private int count = 20;

    /**
     * Both times are always sent, even when one of them is 0.
     */
    public NewReq(int first_time, int last_time) {
        this.first_time = first_time;
        this.last_time = last_time;
    }

    @Override
    public Class getJsonCls() {
        return HomePageResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/new";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("first_time", first_time);
            json.put("last_time", last_time);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
