/*
 * Asks, with an empty body, for the unread numbers of each message section. httpData posts the
 * request and delivers the reply to a handler typed MsgRedDotResp.
 */
package com.sytalio.forum.entity.message;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

/**
 * 消息页各栏目（赞和收藏、关注、评论和@）的未读数
 */
public class MsgRedDotReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return MsgRedDotResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/message/red-dot";
    }

    @Override
    public JSONObject getJsonObject() {
        // The endpoint needs no parameters, so a new empty object is sent on each call.
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<MsgRedDotResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
