/*
 * Holds the uid and token that both sign-in requests name as their response class; it is
 * Serializable so it can be placed in a Bundle or Intent.
 */
package com.sytalio.forum.entity.user;

import java.io.Serializable;

/**
 * 登录返回值
 */
public class UserLoginResp implements Serializable {

    public String uid;
    public String token;

    @Override
    public String toString() {
        // The output includes the token value as well as the uid.
        return "UserLoginResp{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
