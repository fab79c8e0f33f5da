/*
 * Paged request for hot activities. count and page, 20 and 1 by default, are sent as JSON, the URL
 * is BaseUrl plus "/hotactivity", and replies map to HotTopicResp arrays.
 */
package com.sytalio.forum.entity.find;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HotActivityReq extends AbsGMRequest {
    private static final String KEY_COUNT = "count";
    private static final String KEY_PAGE = "page";
    public int count = 20;
    public int page = 1;

    @Override
    public Class getJsonCls() {
        return HotTopicResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/hotactivity";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();

        try {
            obj.put(KEY_COUNT, count);
            obj.put(KEY_PAGE, page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

}
