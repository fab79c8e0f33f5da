/*
 * Sends an empty-body request that clears the followed-users red dot. It has no httpData helper,
 * so callers post it themselves.
 */
package com.sytalio.forum.entity.message;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

/**
 * 进入关注页后清除关注的红点
 */
public class FollowUpdateDotReq extends AbsGMRequest {

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/follow-update-dot";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }
}
