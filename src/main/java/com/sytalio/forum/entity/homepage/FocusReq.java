/*
 * Request for the followed feed at BaseUrl + "/focus/new", sent with an empty JSON body and parsed
 * as an array of FocusResp.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

public class FocusReq extends AbsGMRequest {

    public FocusReq() {
    }

    @Override
    public Class getJsonCls() {
        return FocusResp[].class;
    }

    @Override
    public String getUrl() {

        return BaseUrl + "/focus/new";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }
}
