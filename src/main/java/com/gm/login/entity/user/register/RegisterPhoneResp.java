/*
 * Reply to sending a phone code. vid starts as an empty string rather than null until the reply
 * fills it.
 */
package com.gm.login.entity.user.register;

import java.io.Serializable;

/**
 * 发送手机验证码,响应体
 */
public class RegisterPhoneResp implements Serializable {
    public String vid = "";//验证码ID,校验验证码时带上

    @Override
    public String toString() {
        return "RegisterPhoneResp{" +
                "vid='" + vid + '\'' +
                '}';
    }
}
