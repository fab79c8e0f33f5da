/*
 * Fetches one scene's detail. Set sid, then httpData hands the request to GMNetRequest.post with
 * sid posted to the scene path. The handler receives a SceneResp holding content blocks and
 * sub-scenes.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.SchoolBaseUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 猫语场景详情
 */
public class SceneReq extends AbsGMRequest {

    /**
     * The only body field, sent as 0 if never set.
     */
    public long sid;

    @Override
    public Class getJsonCls() {
        return SceneResp.class;
    }

    @Override
    public String getUrl() {
        return SchoolBaseUrl.getBaseUrl() +"/scene";
    }


    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<SceneResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
