/*
 * Requests the startup image: it posts an empty JSON body to BaseUrl plus "/startchart" and has
 * the reply parsed as StartChartResp.
 */
package com.sytalio.forum.entity.boot;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

public class StartChartReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return StartChartResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/startchart";
    }

    @Override
    public JSONObject getJsonObject() {
        // The endpoint takes no parameters, so an empty object is sent.
        JSONObject object = new JSONObject();


        return object;
    }
}
