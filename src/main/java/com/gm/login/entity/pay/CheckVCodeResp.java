/*
 * Reply of the code check. isRight is true only for status 1; 0, an unset field or any other
 * number reads as wrong.
 */
package com.gm.login.entity.pay;

import java.io.Serializable;

/**
 * 检查验证码
 * 响应体
 */
public class CheckVCodeResp implements Serializable {
    public int status;//Int32	状态码 1 正确  0 错误

    public boolean isRight() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "CheckVCodeResp{" +
                "status=" + status +
                '}';
    }
}
