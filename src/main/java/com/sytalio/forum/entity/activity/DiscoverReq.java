/*
 * Describes the discover-feed request: an empty JSON body is sent to BaseUrl plus /newdiscover,
 * and the reply is parsed as an array of DiscoverResp.
 */
package com.sytalio.forum.entity.activity;

import com.gm.lib.http.BaseRequest;

import org.json.JSONObject;

public class DiscoverReq extends BaseRequest {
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
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }
}
