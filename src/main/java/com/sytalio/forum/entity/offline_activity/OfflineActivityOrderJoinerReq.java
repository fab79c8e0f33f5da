/*
 * Request for the people and dogs signed up under one activity order: the id is posted to the
 * order joiner path on the activity host. httpData delivers an OfflineActivityOrderJoinerResp to
 * the handler through the shared GMNetRequest instance.
 */
package com.sytalio.forum.entity.offline_activity;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ActivityRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单已参加活动信息请求
 */
public class OfflineActivityOrderJoinerReq extends AbsGMRequest {


    /** 派对id */
    public int id;

    @Override
    public Class getJsonCls() {
        return OfflineActivityOrderJoinerResp.class;
    }

    @Override
    public String getUrl() {
        return ActivityRequestAPI.OFFLINE_ACTIVITY_HOST + "/activity/offline/order/joiner";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The id is the only key sent, and it is 0 until set.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<OfflineActivityOrderJoinerResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
