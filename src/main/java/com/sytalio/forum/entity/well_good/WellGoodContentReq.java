/*
 * Loads one well-goods item by id from the v3 "/well/goods/content" path. The reply is a single
 * WellGoodContentResp, which also builds the item's share data.
 */
package com.sytalio.forum.entity.well_good;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class WellGoodContentReq extends AbsGMRequest {

    public String id;

    @Override
    public Class getJsonCls() {
        return WellGoodContentResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/well/goods/content";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // If id is null, org.json drops the key and the body goes out empty.
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void httpData(Context context, GMApiHandler<WellGoodContentResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
