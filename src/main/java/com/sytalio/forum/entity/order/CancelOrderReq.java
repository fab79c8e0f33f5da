/*
 * Builds the cancel order request, placing id both in the URL path and in the body alongside
 * reason. If reason is null, org.json removes that key, so the body then carries only id.
 */
package com.sytalio.forum.entity.order;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelOrderReq extends AbsGMRequest {

    public String id;
    public String reason;

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/cancel-order" + "/" + id;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

}
