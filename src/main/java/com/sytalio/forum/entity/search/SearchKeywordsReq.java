/*
 * Requests a page of hot discovery keywords from the v6 search endpoint. The reply is parsed into
 * SearchKeywordsResp entries, and each entry can open its own target.
 */
package com.sytalio.forum.entity.search;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *搜索发现关键字
 */
public class SearchKeywordsReq extends AbsGMRequest {

    /**
     * Pages start at 1 here, and 20 keywords are asked for by default.
     */
    public int page=1;
    public int count=20;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/search/hot-keyword";
    }

    @Override
    public Class getJsonCls() {
        return SearchKeywordsResp[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            // Failure is only printed, and the body built so far is still sent.
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<SearchKeywordsResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
