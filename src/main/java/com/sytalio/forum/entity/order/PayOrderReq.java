/*
 * Requests the pending payment details of one order from the same shop host as the order detail.
 * It has no httpData, so callers post it themselves and read a PayOrderResp.
 */
package com.sytalio.forum.entity.order;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待支付订单信息（订单号、下单时间、应付金额）
 */
public class PayOrderReq extends AbsGMRequest {

    public String id; // 订单id

    @Override
    public Class getJsonCls() {
        return PayOrderResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/pay-order";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // A null id leaves the key out, since put with a null value removes it.
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
