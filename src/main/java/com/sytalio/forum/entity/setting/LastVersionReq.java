/*
 * Asks for the latest app version with an empty body and reads the reply as LastVersionResp;
 * callers post it themselves.
 */
package com.sytalio.forum.entity.setting;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

/**
 * 检查最新版本
 */
public class LastVersionReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return LastVersionResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/last-version";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }
}
