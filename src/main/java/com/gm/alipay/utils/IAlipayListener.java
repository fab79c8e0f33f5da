/*
 * Callback contract that hands back a PayResult and the order model for success, failure or
 * pending confirmation.
 */
package com.gm.alipay.utils;

import com.gm.alipay.constant.PayResult;

public interface IAlipayListener<T extends OrderInfoModel> {

    void paySuccess(PayResult payResult, T orderInfoModel);

    void payFail(PayResult payResult, T orderInfoModel);

    void payWaitConfirm(PayResult payResult, T orderInfoModel);
}
