/*
 * Carries the uid and token returned by the login requests in this package.
 */
package com.gm.login.entity.login;

import com.gm.lib.utils.GMStrUtil;

import java.io.Serializable;

/**
 * 登录,响应体
 */
public class LoginResp implements Serializable {
    public String uid = "";//用户ID
    public String token  = "";//用户身份凭证

    /**
     * Both fields must pass GMStrUtil.isValid, so a reply with a uid but no token counts as
     * invalid.
     */
    public boolean isValid() {
        return GMStrUtil.isValid(uid) && GMStrUtil.isValid(token);
    }

    @Override
    public String toString() {
        return "LoginResp{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
