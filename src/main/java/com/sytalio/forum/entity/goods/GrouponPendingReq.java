/*
 * Describes a request to the shop host's groupon/pendinglist path that sends one activity_id and
 * maps the reply to a GrouponPendingResp.
 */
package com.sytalio.forum.entity.goods;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class GrouponPendingReq extends AbsGMRequest {

    /**
     * activity_id stays 0 unless set and is sent as it is.
     */
    public int activity_id;

    @Override
    public Class getJsonCls() {
        return GrouponPendingResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/groupon/pendinglist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_id", activity_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
