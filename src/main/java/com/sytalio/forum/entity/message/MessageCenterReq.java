/*
 * Builds the request for the message-center conversation list and sends last_time, page and count
 * together. httpData posts it and delivers a MessageCenterResp array.
 */
package com.sytalio.forum.entity.message;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心会话列表
 */
public class MessageCenterReq extends AbsGMRequest {
    /** 上一页最后一条的时间，0 为第一页 */
    public long last_time;
    /**
     * The page number starts at 1 here, while last_time starts at 0; both are sent on every call.
     */
    public int page = 1;
    /**
     * Page size, 20 unless changed.
     */
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return MessageCenterResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/message/center";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("last_time", last_time);
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            // The error is only printed; the object built so far is still sent.
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<MessageCenterResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
