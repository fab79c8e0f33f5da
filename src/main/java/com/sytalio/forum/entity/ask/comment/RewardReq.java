/*
 * Carries a reward payment request. Callers fill the public fields, and getJsonObject copies all
 * seven into the body for the v4 reward endpoint. getJsonCls picks the result class from
 * pay_method, so pay_method must be set before that class is asked for.
 */
package com.sytalio.forum.entity.ask.comment;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.order.AliPaymentResp;
import com.sytalio.forum.entity.order.WXPaymentResp;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打赏请求
 *
 */
public class RewardReq extends AbsGMRequest implements Serializable {
    public int info_id;
    public int info_type = 1;
    public int reward_uid;
    public int money = 0;

    public String pay_method = ""; // payment方式
    public String code; // 微信支付code

    public String openid;

    @Override
    public Class getJsonCls() {
        // Only the exact string alipaydirect yields AliPaymentResp; the empty default or any other
        // method falls back to WXPaymentResp.
        if("alipaydirect".equals(pay_method)) {
            return AliPaymentResp.class;
        }

        return WXPaymentResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/reward";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("info_id", info_id);
            json.put("info_type", info_type);
            json.put("reward_uid", reward_uid);
            json.put("money", money);
            json.put("pay_method", pay_method);
            // JSONObject drops a key whose value is null, so code and openid are left out of the
            // body while unset.
            json.put("code", code);
            json.put("openid", openid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
