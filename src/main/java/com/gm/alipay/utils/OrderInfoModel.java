/*
 * A serializable holder whose three fields AliPayUtils joins into the pay string.
 */
package com.gm.alipay.utils;

import java.io.Serializable;

/**
 * 服务端给出的支付宝订单信息
 */
public class OrderInfoModel implements Serializable {
    public String pay_info;
    public String sign;
    public String sign_type;
}
