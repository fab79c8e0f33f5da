/*
 * Pages through the well-goods list on the v3 host. It posts page and count and expects an array
 * of WellGoodListResp, the type httpData's handler receives.
 */
package com.sytalio.forum.entity.well_good;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class WellGoodListReq extends AbsGMRequest {

    /**
     * page has no initializer and starts at 0. count asks for 20 items per page.
     */
    public int page;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return WellGoodListResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/well/goods/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void httpData(Context context, GMApiHandler<WellGoodListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
