/*
 * Reply of the phone-binding check. isBind is true only for status 1; 0, an unset field or any
 * other value means not bound.
 */
package com.gm.login.entity.pay;

import java.io.Serializable;

/**
 * 检查用户是否绑定手机号
 * 响应体
 */
public class IsBindPhoneResp implements Serializable {
    public int status;//Int32	状态码 1 绑定  0 没有绑定

    public boolean isBind() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "IsBindPhoneResp{" +
                "status=" + status +
                '}';
    }
}
