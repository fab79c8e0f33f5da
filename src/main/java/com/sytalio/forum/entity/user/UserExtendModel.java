/*
 * Wraps a user's verification info in rauth_info, which is null when the user has none; the user
 * models test that null to decide whether a user is verified.
 */
package com.sytalio.forum.entity.user;

import java.io.Serializable;

/**
 * 用户的额外信息对象
 */
public class UserExtendModel implements Serializable{
    public UserAuthInfoModel rauth_info;

    @Override
    public String toString() {
        return "UserExtendModel{" +
                "auth_info=" + rauth_info +
                '}';
    }
}
