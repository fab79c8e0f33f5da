/*
 * Builds the pay request for an offline activity order, sending id and pay_method. It picks the
 * response class from pay_method so the reply parses into the Alipay or the WeChat shape.
 */
package com.sytalio.forum.entity.offline_activity;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ActivityRequestAPI;
import com.sytalio.forum.entity.order.AliPaymentResp;
import com.sytalio.forum.entity.order.WXPaymentResp;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineActivityPayReq extends AbsGMRequest {

    public String id;
    public String pay_method;
    /**
     * getJsonCls maps both Weixin constants, and any other value that is not PAY_ALI, to
     * WXPaymentResp.
     */
    public static final String PAY_WEIXIN = "wxpaylingdang";
    public static final String PAY_WEIXIN_OA = "wxpay";
    public static final String PAY_ALI = "alipaydirect";  // 支付宝支付

    @Override
    public Class getJsonCls() {
        // equals is called on the constant, so a null pay_method gives false and falls to
        // WXPaymentResp.
        if (PAY_ALI.equals(pay_method)) {
            return AliPaymentResp.class;
        } else {
            return WXPaymentResp.class;
        }
    }

    @Override
    public String getUrl() {
        return ActivityRequestAPI.OFFLINE_ACTIVITY_HOST + "/activity/offline/pay";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("pay_method", pay_method);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

}
