/*
 * Carries the credentials returned by a third-party sign-in, so the bind screens can pass them to
 * each other as a Serializable extra and copy them into requests.
 */
package com.gm.login.entity.user;

import java.io.Serializable;

/**
 * 第三方返回的Model
 */
public class UserThirdLoginModel implements Serializable {
    public String plat;
    public String openid;
    public String token;
    public int type;
    /**
     * Starts as an empty string, so it is not null unless a caller assigns null.
     */
    public String unionid="";


    @Override
    public String toString() {
        return "UserThirdLoginModel{" +
                "plat='" + plat + '\'' +
                ", openid='" + openid + '\'' +
                ", token='" + token + '\'' +
                ", type=" + type +
                ", unionid=" + unionid +
                '}';
    }
}
