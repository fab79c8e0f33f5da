/*
 * Requests the scene list from "/scene" under BaseUrl with an empty JSON body and parses the reply
 * as an array of DiscoverResp.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.entity.find.DiscoverResp;

import org.json.JSONObject;

/**
 * 场景功能入口列表
 */

public class SceneReq extends AbsGMRequest{

    @Override
    public Class getJsonCls() {
        return DiscoverResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/scene";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }
}
