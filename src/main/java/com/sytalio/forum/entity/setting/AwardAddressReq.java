/*
 * Sends the prize delivery details (receiver, address and mobile) to the subaddress path on
 * BaseUrl; no reply class is named here.
 */
package com.sytalio.forum.entity.setting;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交中奖收货地址
 */
public class AwardAddressReq extends AbsGMRequest {

    public String receiver; // 收货人
    public String address; // 收货地址
    public String mobile; // 手机号

    @Override
    public String getUrl() {
        return BaseUrl + "/subaddress";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // These fields have no default, so any field left null is dropped by put rather than
            // sent.
            json.put("receiver", receiver);
            json.put("address", address);
            json.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
