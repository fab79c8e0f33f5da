/*
 * Paged request for a user's dynamic events on the v4 host, sending userid, page and count and
 * parsing a DynamicItemModel array. httpData posts this object through the shared GMNetRequest
 * instance.
 */
package com.sytalio.forum.entity.mine;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicEventReq extends AbsGMRequest {
    public String userid;
    /**
     * Not initialised, so the first request sends page 0 unless the caller sets it.
     */
    public int page;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return DynamicItemModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/dynamicevent";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null userid is simply left
            // out of the body.
            object.put("userid", userid);
            object.put("page", page);
            object.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    public void httpData(Context context, GMApiHandler<DynamicItemModel[]> handler) {
        GMNetRequest.getInstance().post(context, DynamicEventReq.this, handler);
    }

}
