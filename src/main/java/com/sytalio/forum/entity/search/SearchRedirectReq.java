/*
 * Posts a single keyword to the v6 keyword-search endpoint and parses the reply as one
 * SearchRedirectResp, which the caller can then launch.
 */
package com.sytalio.forum.entity.search;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 关键词搜索跳转接口
 */
public class SearchRedirectReq extends AbsGMRequest {

    public String keyword;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/keyword-search";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyword", keyword);
        } catch (JSONException e) {
            // Failure is only printed, and the body may then lack the keyword.
            e.printStackTrace();
        }

        return jsonObject;
    }


    @Override
    public Class getJsonCls() {
        // Parses into a single object rather than an array, so the handler is typed on
        // SearchRedirectResp.
        return SearchRedirectResp.class;
    }


    public void httpData(Context context, GMApiHandler<SearchRedirectResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
