/*
 * Asks the ACT shop host's /refund endpoint to refund one order, sending the order number, reason
 * and amount as JSON strings, with RefundResp as the response type.
 */
package com.sytalio.forum.entity.order;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逛逛 
 * 退款 接口
 */
public class RefundReq extends AbsGMRequest {
    
    public String order_id; // 订单号 
    public String reason; // 退款原因
    /**
     * Kept as a String, so the amount goes out exactly as the caller formatted it; a null value
     * drops the key from the body.
     */
    public String price;  // 退款金额
    
    public RefundReq() {
    } 
    
    @Override
    public Class getJsonCls() {
        return RefundResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost()+"/refund";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jb = new JSONObject();
        try {
            jb.put("order_id", order_id);
            jb.put("reason", reason);
            jb.put("price", price);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb;
    }
}
