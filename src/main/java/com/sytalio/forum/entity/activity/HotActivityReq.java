/*
 * Builds the paged request for the hot activity list, sent to BaseUrl plus /hotactivity; count and
 * page go into the JSON body, and the reply parses as an array of HotActivityResp.
 */
package com.sytalio.forum.entity.activity;

import com.gm.lib.http.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门活动Req
 */
public class HotActivityReq extends BaseRequest {

    private static final String KEY_COUNT = "count";
    private static final String KEY_PAGE = "page";

    /**
     * The defaults ask for the first page of 20 items, with pages counted from 1.
     */
    public int count = 20;
    public int page = 1;

    @Override
    public Class getJsonCls() {
        return HotActivityResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/hotactivity";
    }

    @Override
    public JSONObject getJsonObject() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_COUNT, count);
            jsonObject.put(KEY_PAGE, page);
        } catch (JSONException e) {
            // On a JSONException the body is returned without the remaining keys.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
