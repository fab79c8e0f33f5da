/*
 * Request for one diary's detail: the diary id did goes into the path, page and count go into the
 * body as strings, and the reply is parsed into DiaryInfoResp.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryInfoReq extends AbsGMRequest {
    private static final String KEY_PAGE = "page";
    private static final String KEY_COUNT = "count";
    public String did;
    /**
     * page and count are strings with no defaults; a null one is left out of the body by
     * JSONObject.put.
     */
    public String page;
    public String count;

    public DiaryInfoReq() {
    }

    @Override
    public Class getJsonCls() {
        return DiaryInfoResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/diary/" + did;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_PAGE, page);
            object.put(KEY_COUNT, count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

}
