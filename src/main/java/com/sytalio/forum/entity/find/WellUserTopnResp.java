/*
 * Holds one ranked entry from the top-N reply: ranking fields (id, type, desc, create) alongside
 * the user's profile, extension info and follow state. String fields start as empty strings rather
 * than null, and isBoy and toString only read these fields.
 */
package com.sytalio.forum.entity.find;

import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;

/**
 * user_id : 用户UID
 * avatar : 头像地址(默认空)
 * nickname : 用户昵称
 * gender : 性别(1 男 2 女)
 * grouptitle : 用户等级名称
 * user_extend : 相关扩展及认证信息
 * province : 省份(默认空)
 * city : 城市(默认空)
 * is_follow : 当前用户对该用户的关注状态(0 未关注， 1 已关注)
 */
public class WellUserTopnResp implements Serializable {
    public int id;
    /**
     * Nested category record, the same type that the well/user/type request returns.
     */
    public WellUserTypeResp type;
    public String desc = "";
    public int user_id;
    public String avatar = "";
    public String nickname = "";
    public int gender;
    public String grouptitle = "";
    public UserExtendModel user_extend;
    public String province = "";
    public String city = "";
    public int is_follow;
    public int create;
    /**
     * True only for gender 1; 2, 0 or any other value counts as not male.
     */
    public boolean isBoy() {
        return gender == 1;
    }

    @Override
    public String toString() {
        return "WellUserTopnResp{" +
                "id=" + id +
                ", type=" + type +
                ", desc='" + desc + '\'' +
                ", user_id=" + user_id +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender=" + gender +
                ", grouptitle='" + grouptitle + '\'' +
                ", user_extend=" + user_extend +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", is_follow=" + is_follow +
                ", create=" + create +
                '}';
    }
}
