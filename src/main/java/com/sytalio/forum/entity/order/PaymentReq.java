/*
 * Builds the shop payment request with order_id, pay_method and over. As in OfflineActivityPayReq,
 * the reply is read as AliPaymentResp only for PAY_ALI and as WXPaymentResp for anything else.
 */
package com.sytalio.forum.entity.order;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentReq extends AbsGMRequest {

    public static final int GM_MONEY_NO_USE = 0;
    public static final int GM_MONEY_USED = 1;

    public static final String PAY_WEIXIN = "wxpaylingdang";
    public static final String PAY_ALI = "alipaydirect";

    public String order_id = "";
    public String pay_method = "";
    /**
     * Defaults to 0, the value of GM_MONEY_NO_USE, and is sent as an int.
     */
    public int over = 0;

    @Override
    public Class getJsonCls() {
        if (PAY_ALI.equals(pay_method)) {
            return AliPaymentResp.class;
        } else {
            return WXPaymentResp.class;
        }
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getPayHost() + "/payment";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", order_id);
            params.put("pay_method", pay_method);
            params.put("over", over);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

}
