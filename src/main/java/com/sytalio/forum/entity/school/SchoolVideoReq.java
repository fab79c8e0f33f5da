/*
 * Requests a page of the video home list. Unlike the other school requests, it builds its URL from
 * LDRequestAPI's v3 host plus classvideo. httpData hands the request to GMNetRequest.post with
 * page and count in the body, and the handler gets an array of VideoClassResp.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频首页列表
 */
public class SchoolVideoReq extends AbsGMRequest {

    public int page;
    /**
     * page and count both default to 0 and are sent as they are.
     */
    public int count;

    @Override
    public Class getJsonCls() {
        return VideoClassResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/classvideo";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<VideoClassResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
