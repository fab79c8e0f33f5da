/*
 * Requests one page of video replies from vclist; the reply is read as an array of VideoReplyResp.
 */
package com.sytalio.forum.entity.message;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频回复全部请求model
 */

public class VideoReplyReq extends AbsGMRequest {
    /**
     * Paging starts at page 1 with 20 items per page; the caller changes page to load more.
     */
    public int page = 1;
    public int count = 20;

    @Override
    public String getUrl() {
        return BaseUrl + "/vclist";
    }

    @Override
    public Class getJsonCls() {
        return VideoReplyResp[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
