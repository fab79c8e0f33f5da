/*
 * Fetches recommended users from "/recommend/dis-users" on the "v3" host with an empty JSON body,
 * and declares an array of FindNoFocusUserResp as the reply type. httpData passes the request and
 * its callback to the shared RequestManager.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

/**
 * 未关注用户专用接口
 */
public class FindNoFocusUserReq extends BaseRequest {
    @Override
    public Class getJsonCls() {
        return FindNoFocusUserResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3")+"/recommend/dis-users";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    public void httpData(Context context,HttpCallback<FindNoFocusUserResp[]> cb) {
        RequestManager.getInstance().request(context, this, cb);
    }
}
