/*
 * Reply of the verify-password call. code starts as an empty string, not null, until the reply
 * fills it.
 */
package com.gm.login.entity.changepassword;

import java.io.Serializable;

/**
 * 验证当前密码的结果：修改密码时带回的 code
 */
public class VerifyPwdResp implements Serializable {
    public String code = "";

    @Override
    public String toString() {
        return "VerifyPwdResp{" +
                "code='" + code + '\'' +
                '}';
    }
}
