/*
 * Builds the payment request for an order and posts it through the shared GMNetRequest in
 * httpData. It sends the order id, the payment channel code and the order type to the v3 pay
 * host's question/pay endpoint. The chosen channel decides which class getJsonCls returns for the
 * reply.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;
import com.sytalio.forum.entity.order.AliPaymentResp;
import com.sytalio.forum.entity.order.PayOrderResp;
import com.sytalio.forum.entity.order.WXPaymentResp;

import org.json.JSONException;
import org.json.JSONObject;

public class AskPayReq extends AbsGMRequest
{

    public static final String PAY_ALI = "alipaydirect"; // 支付宝
    public static final String PAY_WEIXIN = "wxpaylingdang"; // 微信支付 通过朗铛
    public static final String PAY_WEIXIN_OA = "wxpay"; // 微信支付 直接
    /**1-订单类型（提问类型）*/
    public static final int TYPE_AUDIO = 1;
    /**2-订单类型（偷听类型）*/
    public static final int TYPE_LISTEN = 2;

    public int order_id;
    public String pay_method;
    public int type;

    @Override
    public Class getJsonCls()
    {
        // Only the Alipay code picks AliPaymentResp. Both WeChat codes, and a null or unknown
        // pay_method, fall back to WXPaymentResp, so pay_method must be set before the reply class
        // is asked for.
        if(PAY_ALI.equals(pay_method)){
            return AliPaymentResp.class;
        }
        return WXPaymentResp.class;
    }

    @Override
    public String getUrl()
    {
        return AskRequestAPI.getAskPayHost("v3") + "/question/pay";
    }

    @Override
    public JSONObject getJsonObject()
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("order_id", order_id);
            object.put("pay_method", pay_method);
            object.put("type", type);
        }
        catch (JSONException e)
        {
            // A failed put is only logged, and the partly filled object is still returned and
            // sent.
            e.printStackTrace();
        }
        return object;
    }
    public void httpData(Context context, GMApiHandler<PayOrderResp> handler)
    {
        GMNetRequest.getInstance().post(context, this, handler);
    }



}
