/*
 * Request for the discover list: the URL is the inherited BaseUrl plus "/newdiscover", the body is
 * an empty JSON object, and replies map to DiscoverResp arrays.
 */
package com.sytalio.forum.entity.find;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

public class DiscoverReq extends AbsGMRequest {
    @Override
    public Class getJsonCls() {
        return DiscoverResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/newdiscover";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        return obj;
    }
}
