/*
 * Asks, with an empty body, whether followed users have new posts. httpData posts the request and
 * hands the reply to a handler typed FollowDotResp.
 */
package com.sytalio.forum.entity.message;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

/**
 * 关注的人是否有新动态
 */
public class FollowDotReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return FollowDotResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/follow-dot";
    }

    @Override
    public JSONObject getJsonObject() {
        // The endpoint takes no parameters, so a fresh empty object is sent each time.
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<FollowDotResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
