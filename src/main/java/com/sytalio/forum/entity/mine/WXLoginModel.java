/*
 * Holds the token fields of the WeChat login reply; the string fields start empty rather than
 * null.
 */
package com.sytalio.forum.entity.mine;

import java.io.Serializable;

/**
 * Description 微信登陆返回model
 */
public class WXLoginModel implements Serializable {

    public String access_token = "";

    /**
     * Unlike the string fields, expires_in has no explicit default and is 0 until it is set.
     */
    public long expires_in ;

    public String refresh_token = "";

    public String openid = "";

    public String scope = "";

    public String unionid = "";

    @Override
    public String toString() {
        return "WXLoginModel{" +
                "access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
