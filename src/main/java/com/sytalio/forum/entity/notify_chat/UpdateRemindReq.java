/*
 * Tells the server that a home-page reminder was closed by sending its id and type. Unlike the
 * AbsGMRequest classes, it extends BaseRequest and is sent through RequestManager with an
 * HttpCallback.
 */
package com.sytalio.forum.entity.notify_chat;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页提醒关闭后更新提醒状态
 */
public class UpdateRemindReq extends BaseRequest {

    public int id; // 提醒id
    public int type; // 1 问答，2 订单

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/pets/update-remind";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("type", type);
        } catch (JSONException e) {
            // The error is only printed; the object built so far is still sent.
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, HttpCallback callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
