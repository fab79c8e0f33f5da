/*
 * Polls for a new private message. It posts an empty JSON body to the newpm endpoint and decodes
 * the reply as a CheckNewMessageResp.
 */
package com.sytalio.forum.entity.notify_chat;

import com.gm.lib.http.BaseRequest;

import org.json.JSONObject;

/**
 * 查看是否有新私信
 */
public class CheckNewMessageReq extends BaseRequest {

    @Override
    public Class getJsonCls() {
        return CheckNewMessageResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/newpm";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        return json;
    }
}
