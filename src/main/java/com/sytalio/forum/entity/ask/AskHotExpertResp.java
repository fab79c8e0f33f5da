/*
 * A hot expert on the ask home page, extending the user model with a short description.
 */
package com.sytalio.forum.entity.ask;

import com.sytalio.forum.entity.user.UserBaseInfoModel;

import java.io.Serializable;

/**
 * 问答首页的热门专家
 */
public class AskHotExpertResp extends UserBaseInfoModel implements Serializable {

    public String description = ""; // 专家简介

    /**
     * 专家名：有认证信息时取真实姓名，否则取昵称
     */
    public String getExpertName() {
        // Falls back to the nickname when either level of the authentication info is missing.
        if (user_extend == null || user_extend.rauth_info == null) {
            return nickname;
        }
        return user_extend.rauth_info.real_name;
    }
}
