/*
 * Keeps nickname and figureurl_qq_2 from that reply. Both start as empty strings, so they are not
 * null before being filled.
 */
package com.gm.login.entity.user;

import java.io.Serializable;

/**
 * QQ用户信息 (get_user_info 返回)
 */
public class QQUserInfoModel implements Serializable {

    public String nickname = "";

    public String figureurl_qq_2 = "";

    @Override
    public String toString() {
        return "QQUserInfoModel{" +
                "nickname='" + nickname + '\'' +
                ", figureurl_qq_2='" + figureurl_qq_2 + '\'' +
                '}';
    }
}
