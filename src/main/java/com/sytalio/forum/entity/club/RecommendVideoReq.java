/*
 * Requests one page of recommended videos from the v6 thread/recommend-video endpoint. It sends
 * page and count in the body and parses the reply as a RecommendVideoResp array. httpData posts
 * the request through the shared GMNetRequest.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐视频列表
 */
public class RecommendVideoReq extends AbsGMRequest implements Serializable {

    /**
     * Has no initializer, so the first request asks for page 0 unless the caller sets it.
     */
    public int page;
    /**
     * Number of videos per page, 20 by default.
     */
    public int count = 20;

    public RecommendVideoReq() {
    }

    @Override
    public Class getJsonCls() {
        return RecommendVideoResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6")+ "/thread/recommend-video";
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

    public void httpData(Context context, GMApiHandler<RecommendVideoResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

    @Override
    public String toString() {
        return "RecommendVideoReq{" +
                "page=" + page +
                ", count=" + count +
                '}';
    }
}
