/*
 * Holds the server's payment parameters and converts them into the WeChat SDK's PayReq through
 * parse2WXPayReq. That method fills the fixed app and partner ids and copies the prepay id,
 * package, nonce, timestamp and signature.
 */
package com.sytalio.forum.entity.order;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.Serializable;

public class WXPaymentResp implements Serializable {

    public int status;
    public String sign = "";
    public String sign_type = "";
    public WXPayInfo pay_info;

    /**
     * pay_info must be set before calling, or the first field access throws NullPointerException.
     * Each value is copied only when non-empty, so an empty one leaves that PayReq field at its
     * default.
     */
    public PayReq parse2WXPayReq()
    {
        PayReq request = new PayReq();
        request.appId = "WX_APP_ID_PLACEHOLDER";
        request.partnerId = "WX_PARTNER_ID_PLACEHOLDER";

        if (!TextUtils.isEmpty(pay_info.prepayid)) {
            request.prepayId = pay_info.prepayid;
        }

        if (!TextUtils.isEmpty(pay_info.packageValue)) {
            request.packageValue = pay_info.packageValue;
        }

        if (!TextUtils.isEmpty(pay_info.nonce_str)) {
            request.nonceStr = pay_info.nonce_str;
        }

        if (!TextUtils.isEmpty(pay_info.timestamp)) {
            request.timeStamp = pay_info.timestamp;
        }

        if (!TextUtils.isEmpty(sign)) {
            request.sign = sign;
        }

        return request;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing WXPaymentResp; its four
     * strings default to empty, which parse2WXPayReq then skips.
     */
    class WXPayInfo implements Serializable {
        public String prepayid = "";
        public String packageValue = "";
        public String nonce_str = "";
        public String timestamp = "";

        @Override
        public String toString() {
            return "WXPayInfo{" +
                    "prepayid='" + prepayid + '\'' +
                    ", packageValue='" + packageValue + '\'' +
                    ", nonce_str='" + nonce_str + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    '}';
        }
    }
}
