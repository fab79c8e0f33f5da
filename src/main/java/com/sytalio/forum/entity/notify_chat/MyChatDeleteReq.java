/*
 * Request that deletes one chat conversation: it posts the conversation id plid to the msgdel path
 * under BaseUrl.
 */
package com.sytalio.forum.entity.notify_chat;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除聊天消息
 */
public class MyChatDeleteReq extends AbsGMRequest {
    public String plid;

    @Override
    public Class getJsonCls() {
        // Keeps whatever response type the base class declares.
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/msgdel";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("plid", plid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
