/*
 * Deletes one shared order post by id; getJsonCls is not overridden here, so the response type
 * comes from AbsGMRequest.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除晒单
 */
public class SharedeleteReq extends AbsGMRequest {

    /**
     * Null until set; org.json omits a null value, which leaves an empty body.
     */
    public String id; // 晒单id

    @Override
    public String getUrl() {
        return BaseUrl + "/sharedelete";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
