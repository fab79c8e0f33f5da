/*
 * Builds the request for the home-page recommended experts. It posts the count in a JSON body to
 * the v6 host and parses the reply as RecommendExpertResp.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页推荐专家
 */
public class RecommendExpertReq extends AbsGMRequest {
    private static final String KEY_COUNT = "count";
    //数量
    public int count = 20;

    @Override
    public Class getJsonCls() {
        // The framework uses this class to parse the reply body.
        return RecommendExpertResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/recommend-expert";
    }

    @Override
    public JSONObject getJsonObject() {
        // With the default count the body is {"count":20}.
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_COUNT, count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
