/*
 * Paged request for the activities the user has joined: page and count go to the order list path
 * on the activity host. The reply is read as an array of OfflineActivityOrderListResp, which
 * httpData hands to the handler through the shared GMNetRequest instance.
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
 * 已参加活动列表请求
 */
public class OfflineActivityOrderListReq extends AbsGMRequest {
    /** 页数 */
    public int page;
    /** 条数 */
    public int count=20;

    @Override
    public Class getJsonCls() {
        return OfflineActivityOrderListResp[].class;
    }

    @Override
    public String getUrl() {
        return ActivityRequestAPI.OFFLINE_ACTIVITY_HOST + "/activity/offline/order/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // page starts at 0 because it has no initializer, and count defaults to 20.
            jsonObject.put("page", page);
            jsonObject.put("count", count);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<OfflineActivityOrderListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
