/*
 * Requests hot tags from the v6 search endpoint, with only a count in the body, and parses the
 * reply into SearchTagListResp entries.
 */
package com.sytalio.forum.entity.search;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTagListReq extends AbsGMRequest {
    private static final String KEY_COUNT="count";

    /**
     * Sent under KEY_COUNT, and 20 unless the caller changes it.
     */
    public int count=20;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/search/hot-tag";
    }

    @Override
    public Class getJsonCls() {
        return SearchTagListResp[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jo=new JSONObject();
        try {
            jo.put(KEY_COUNT,count);
        } catch (JSONException e) {
            // On failure the error is only printed and an empty body is sent.
            e.printStackTrace();
        }

        return jo;
    }

    public void httpData(Context context, GMApiHandler<SearchTagListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
