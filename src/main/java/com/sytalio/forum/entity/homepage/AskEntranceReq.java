/*
 * Request for the ask-entrance scene on the LDRequestAPI host, sent with an empty JSON object as
 * its body; getJsonCls names AskEntranceResp as the type responses parse into.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class AskEntranceReq extends AbsGMRequest {
    @Override
    public String getUrl() {
        return LDRequestAPI.getHost() + "h5/scene/ask-entrance";
    }

    @Override
    public Class getJsonCls() {
        return AskEntranceResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }
}
