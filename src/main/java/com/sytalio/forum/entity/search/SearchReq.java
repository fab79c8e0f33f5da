package com.sytalio.forum.entity.search;

import android.content.Context;

import com.gm.lib.c.a_2;
import com.gm.lib.c.b;
import com.gm.lib.c.c;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keyword-only search across all types. Unlike SearchMoreReq, it has no page, count or type.
 */
public class SearchReq extends a_2 {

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
            // A null words value leaves the key out of the body.
            json.put("words", words);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, b<SearchAllResp> handler) {
        c.a().a(context, this, handler);
    }
}
