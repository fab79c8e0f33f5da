/*
 * Requests one page of special-topic summaries from the v3 "/special/summary" endpoint and has the
 * reply parsed as a SpecialSummaryModel array. The body carries page and count, which
 * getJsonObject reads at the time it builds the body, so set them before httpData. page starts at
 * 0 and count at 20 unless assigned.
 */
package com.sytalio.forum.entity.special_content;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialSummaryReq extends AbsGMRequest {

    public int page;
    public int count = 20;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") +
                "/special/summary";
    }

    @Override
    public Class getJsonCls() {
        return SpecialSummaryModel[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context ct, GMApiHandler<SpecialSummaryModel[]> handler) {
        GMNetRequest.getInstance().post(ct, this, handler);
    }
}
