/*
 * Holds the Alipay payment data read back when PaymentReq or OfflineActivityPayReq is sent with
 * pay_method set to its PAY_ALI value.
 */
package com.sytalio.forum.entity.order;

import java.io.Serializable;

public class AliPaymentResp implements Serializable {
    public int status;
    public String pay_info = "";
    public String sign = "";
    public String sign_type = "";

    @Override
    public String toString() {
        return "AliPaymentResp{" +
                "pay_info='" + pay_info + '\'' +
                ", sign='" + sign + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", status=" + status +
                '}';
    }
}
