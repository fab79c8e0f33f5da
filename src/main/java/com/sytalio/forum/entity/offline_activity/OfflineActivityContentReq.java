/*
 * Request for an activity's detail page content: it posts the activity id to the content path on
 * the activity host. httpData sends it through the shared GMNetRequest instance so that the
 * handler receives an OfflineActivityContentResp.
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
 * 狗派对item活动画面详细信息请求
 */
public class OfflineActivityContentReq extends AbsGMRequest {
    /** 派对id */
    public int id;

    @Override
    public Class getJsonCls() {
        return OfflineActivityContentResp.class;
    }

    @Override
    public String getUrl() {
        return ActivityRequestAPI.OFFLINE_ACTIVITY_HOST + "/activity/offline/content";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The id is the only key sent, and it is 0 unless set first.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<OfflineActivityContentResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
