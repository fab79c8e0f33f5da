/*
 * Asks for the unread message count with an empty body, using a path appended to BaseUrl rather
 * than a versioned host. httpData posts the request and delivers a MsgCountResp.
 */
package com.sytalio.forum.entity.message;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import org.json.JSONObject;

/**
 * 未读消息数
 */
public class MsgCountReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return MsgCountResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/msgcount";
    }

    @Override
    public JSONObject getJsonObject() {
        // There are no parameters, so an empty object is sent.
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<MsgCountResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
