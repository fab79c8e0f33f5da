/*
 * Keeps nickname and headimgurl from that reply. Both start as empty strings rather than null
 * until they are filled.
 */
package com.gm.login.entity.user;

import java.io.Serializable;

/**
 * 微信用户信息 (sns/userinfo 返回)
 */
public class WXUserInfoModel implements Serializable {

    public String nickname = "";

    public String headimgurl = "";

    @Override
    public String toString() {
        return "WXUserInfoModel{" +
                "nickname='" + nickname + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                '}';
    }
}
