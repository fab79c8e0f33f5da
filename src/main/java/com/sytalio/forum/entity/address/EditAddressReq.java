/*
 * Creates or updates a delivery address by copying each field into the JSON body under a key of
 * the same name and posting it to the shop host's /subaddress path. It is also the base of
 * AddressResp, so an address read from the list can fill this request directly.
 */
package com.sytalio.forum.entity.address;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 新增或修改收货地址（id 为 0 时新增）
 */
public class EditAddressReq extends AbsGMRequest implements Serializable {
    public int id;
    public String name;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String address;
    public String zip;
    /** 身份证号（海外购） */
    public String card_number;
    /**
     * The value 1 marks the address as the default, and AddressResp.isDefault reads it the same
     * way.
     */
    public int is_default;

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/subaddress";
    }

    @Override
    public JSONObject getJsonObject() {
        // Int fields are always sent, even at 0, but JSONObject.put removes the key when given a
        // null value, so any string field left null is missing from the body.
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("phone", phone);
            json.put("province", province);
            json.put("city", city);
            json.put("area", area);
            json.put("address", address);
            json.put("zip", zip);
            json.put("card_number", card_number);
            json.put("is_default", is_default);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
