/*
 * Request for unread counts: posts an empty JSON body to msgcount and reads the reply as
 * MyMessageCountResp.
 */
package com.sytalio.forum.entity.notify_chat;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

/**
 * 我的未读消息:请求
 */
public class MyMessageCountReq extends AbsGMRequest {

    public Class getJsonCls() {
        return MyMessageCountResp.class;
    }

    public String getUrl() {
        return BaseUrl + "/msgcount";
    }

    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        return object;
    }
}
