/*
 * Fetches the detail of one shared post. id is the only body field, and the response is a single
 * EcommerceModel rather than an array.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 晒单详情
 */
public class SharedetailReq extends AbsGMRequest {

    /**
     * Null until set, in which case org.json leaves the id key out.
     */
    public String id; // 晒单id

    @Override
    public Class getJsonCls() {
        return EcommerceModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/sharedetail";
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
