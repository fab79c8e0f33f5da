/*
 * Deletes one delivery address by posting the id field, the only body key, to the shop host's
 * /deladdress path.
 */
package com.sytalio.forum.entity.address;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除收货地址
 */
public class DelAddressReq extends AbsGMRequest {

    /**
     * The id of the address to delete, which stays 0 unless it is set before sending.
     */
    public int id;

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/deladdress";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
