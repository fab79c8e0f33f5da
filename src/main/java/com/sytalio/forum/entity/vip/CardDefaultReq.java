/*
 * Asks the shop host's "/vipcard/card-default" endpoint about one VIP card, sending a cp_id, and
 * names CardDefaultResp as the reply class.
 */
package com.sytalio.forum.entity.vip;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class CardDefaultReq extends AbsGMRequest {

    /**
     * Sent in the body exactly as set. It stays 0 unless the caller assigns it.
     */
    public int cp_id = 0;

    @Override
    public Class getJsonCls() {
        return CardDefaultResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/vipcard/card-default";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        // A JSONException is only printed, and the object is still returned.
        try {
            object.put("cp_id", cp_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

}
