/*
 * Paged same-city list request sent to BaseUrl + "/distance", parsed as PetGotTalentResp array.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.http.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 同城接口
 */
public class DistanceReq extends BaseRequest {

    /**
     * Paging starts at 1. The caller raises page to load further batches of count items.
     */
    public int page = 1;
    public int count = 20; //默认是20

    @Override
    public String getUrl() {
        return BaseUrl + "/distance";
    }

    @Override
    public Class getJsonCls() {
        return PetGotTalentResp[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
