/*
 * Requests the clubs under one recommendation template. id is the only body field, and httpReq
 * posts through GMNetRequest with a handler that receives a ClubModelResp array.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某个推荐模板下的圈子列表
 */
public class ClubRecommendReq extends AbsGMRequest {

    /**
     * An int, so it is always sent, as 0 when not set.
     */
    public int id; // 推荐模板id

    @Override
    public Class getJsonCls() {
        return ClubModelResp[].class;
    }

    @Override
    public String getUrl() {
        // Appended to the v3 host from LDRequestAPI.
        return LDRequestAPI.getHostWithVersion("v3") + "/club/recommend/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpReq(Context context, GMApiHandler<ClubModelResp[]> httpHandler) {
        GMNetRequest.getInstance().post(context, this, httpHandler);
    }
}
