/*
 * Requests one page of recommended content from the v3 host's /content/recommend path, sending
 * page and count as a JSON body. The response is parsed as an array of EliteResp, and the cache is
 * consulted first.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.cache.CacheMode;
import com.gm.lib.http.BaseRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class EliteReq extends BaseRequest {

    public int page = 1;
    public int count = 20;

    public EliteReq(int page) {
        this.page = page;
    }

    @Override
    public CacheMode getCacheMode() {
        return CacheMode.CACHE_FIRST;
    }

    @Override
    public Class getJsonCls() {
        return EliteResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/content/recommend";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        // A JSONException is only printed, so the object is still returned with whatever keys were
        // put before the failure.
        try {
            object.put("page", page);
            object.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
