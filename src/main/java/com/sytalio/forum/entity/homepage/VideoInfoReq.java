/*
 * Loads one video's details from a URL ending in the video id, sending page and count as strings.
 * The reply is parsed as a VideoInfoResp.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.cache.CacheMode;
import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频信息详情
 */

public class VideoInfoReq extends AbsGMRequest {

    private static final String KEY_PAGE = "page";
    private static final String KEY_COUNT = "count";

    public String did;      // 视频id
    public String page;      // 第几页
    public String count;      // 每页显示的条数

    @Override
    public String getUrl() {
        return BaseUrl +"/video/"+did;
    }

    @Override
    public Class getJsonCls() {
        return VideoInfoResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // page and count are Strings with no default, so under Android's org.json they are
            // left out of the body unless set.
            jsonObject.put(KEY_PAGE, page);
            jsonObject.put(KEY_COUNT, count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Replaces the base request's cache mode with CacheMode.NO_NET_ONLY for this endpoint.
     */
    @Override
    public CacheMode getCacheMode() {
        return CacheMode.NO_NET_ONLY;
    }

}
