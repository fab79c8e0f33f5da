/*
 * Fetches adverts for the well-goods section from the v3 host's "/well/goods/advertisement",
 * sending only a count. getJsonCls and httpData's handler both use an array of WellGoodADResp.
 */
package com.sytalio.forum.entity.well_good;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class WellGoodADReq extends AbsGMRequest {
    /**
     * Defaults to 1, so a single advert is requested unless the caller raises it.
     */
    public int count = 1;

    @Override
    public Class getJsonCls() {
        return WellGoodADResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/well/goods/advertisement";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // A JSONException is printed, and the object is returned anyway.
            object.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void httpData(Context context, GMApiHandler<WellGoodADResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
