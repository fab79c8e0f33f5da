/*
 * Request for one page of results in a single search category. It posts words, page, count and
 * type as JSON to the v3 /search/more endpoint, and the reply is parsed into SearchAllResp, the
 * same class the all-category search uses.
 */
package com.sytalio.forum.entity.search;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchMoreReq extends AbsGMRequest {

    public String words; // 搜索关键字
    public int page; // 搜索页数
    /**
     * Defaults to 20 per page unless the caller sets another value before sending.
     */
    public int count = 20; // 搜索获取数量
    public int type; // 搜索类型

    @Override
    public Class getJsonCls() {
        return SearchAllResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/search/more";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("words", words);
            json.put("page", page);
            json.put("count", count);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<SearchAllResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
