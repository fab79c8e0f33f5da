/*
 * Request for the all-category search: it posts only the keyword as JSON to the v3 /search/all
 * endpoint, and the reply is parsed into SearchAllResp, whose convert methods then build the
 * display list.
 */
package com.sytalio.forum.entity.search;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchReq extends AbsGMRequest {

    public String words; // 搜索关键字

    @Override
    public Class getJsonCls() {
        return SearchAllResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/search/all";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("words", words);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Passes this request and the handler to the shared GMNetRequest instance's post method; the
     * handler is typed to SearchAllResp, matching getJsonCls.
     */
    public void httpData(Context context, GMApiHandler<SearchAllResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
