/*
 * Requests payment of an order from the account balance by posting the payment password and order
 * id to the ACT shop host's /use-balance path, with ResultModel as the response type.
 */
package com.sytalio.forum.entity.order;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逛逛 
 * 使用余额 Req
 */
public class UseBalanceReq extends AbsGMRequest {
    
    /**
     * Both fields default to empty strings, so both keys are present in the body even when a
     * caller never sets them.
     */
    public String password = ""; // 支付密码
    public String order_id = "";  // 订单id
    public UseBalanceReq() {
    } 
    
    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost()+"/use-balance";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jb = new JSONObject();
        try {
            jb.put("password", password); 
            jb.put("order_id", order_id);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb;
    }
}
