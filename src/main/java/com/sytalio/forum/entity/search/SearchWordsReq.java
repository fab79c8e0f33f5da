/*
 * Fetches hot search words from the v6 endpoint with an empty JSON body. The reply is parsed as a
 * single SearchWordsResp, and httpData posts it through the GMNetRequest instance.
 */
package com.sytalio.forum.entity.search;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

/*
 * 搜索发现 热搜词
 */
public class SearchWordsReq extends AbsGMRequest {

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/hotsearch";
    }

    @Override
    public Class getJsonCls() {
        // Parses into one object, not an array, unlike the other search list requests.
        return SearchWordsResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<SearchWordsResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
