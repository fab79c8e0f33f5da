/*
 * Keeps screen_name and avatar_large from that reply. Both default to empty strings, so they read
 * as empty, not null, before being set.
 */
package com.gm.login.entity.user;

import java.io.Serializable;

/**
 * 微博用户信息 (users/show 返回)
 */
public class WeiBoUserInfoModel implements Serializable {

    public String screen_name = "";

    public String avatar_large = "";

    @Override
    public String toString() {
        return "WeiBoUserInfoModel{" +
                "screen_name='" + screen_name + '\'' +
                ", avatar_large='" + avatar_large + '\'' +
                '}';
    }
}
