/*
 * Request that sends one chat message: the recipient user_id and the message text are posted to
 * createmsg, and the reply is read as MyChatSendResp.
 */
package com.sytalio.forum.entity.notify_chat;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送聊天消息
 */
public class MyChatSendReq extends AbsGMRequest {
    public String user_id;
    public String message;

    @Override
    public Class getJsonCls() {
        // The reply carries the server's pmid for the sent message.
        return MyChatSendResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/createmsg";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", user_id);
            object.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
