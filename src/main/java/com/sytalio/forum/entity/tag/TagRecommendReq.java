/*
 * Requests recommended tags from the v6 /tag/recommend path, sending count and naming TagModel[]
 * as the response type.
 */
package com.sytalio.forum.entity.tag;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class TagRecommendReq extends AbsGMRequest {
    /**
     * Sent as is, so it is 20 unless the caller changes it before the request is built.
     */
    public int count = 20;

    private final static String KEY_COUNT = "count";

    @Override
    public Class getJsonCls() {
        return TagModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/tag/recommend";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // A JSONException is only printed, so the returned object may then lack the count key.
            jsonObject.put(KEY_COUNT, count);
        }catch(JSONException e){
            e.printStackTrace();
        }
        return jsonObject;
    }
}
