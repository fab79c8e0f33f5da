/*
 * Reply to the payment-password check, reduced to a yes or no by isSet.
 */
package com.gm.login.entity.pay;

import java.io.Serializable;

/**
 * 检查用户是否设置了支付密码
 * 响应体
 */
public class IssetPayPwdResp implements Serializable {
    public int status;//Int32	状态码 1 设置  0 没有设置

    /**
     * Only status 1 counts as set; 0 or any other value gives false.
     */
    public boolean isSet() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "IsBindPhoneResp{" +
                "status=" + status +
                '}';
    }
}
