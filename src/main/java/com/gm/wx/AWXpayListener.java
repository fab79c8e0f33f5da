/*
 * Callbacks for a WeChat payment's result, success, error or cancel, each given the response.
 */
package com.gm.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付结果回调
 */
public abstract class AWXpayListener {

    public abstract void onSucccessPay(BaseResp baseResp);

    public abstract void onErrorPay(BaseResp baseResp);

    public abstract void onCanclePay(BaseResp baseResp);
}
