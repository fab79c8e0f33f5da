/*
 * Polls the pull endpoint with an empty JSON body and decodes the reply as a CheckPullResp that
 * describes a popup.
 */
package com.sytalio.forum.entity.notify_chat;

import com.gm.lib.http.BaseRequest;

import org.json.JSONObject;

/**
 * me页面操作
 */
public class CheckPullReq extends BaseRequest {

    @Override
    public Class getJsonCls() {
        return CheckPullResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/pull";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();

        return json;
    }
}
