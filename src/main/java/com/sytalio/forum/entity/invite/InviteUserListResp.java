/*
 * One invited user from InviteUserListReq. The string fields default to empty strings so they
 * start non-null, while created is a long and gender an int. toString separates fields with
 * commas, unlike the agent reply classes.
 */
package com.sytalio.forum.entity.invite;

import java.io.Serializable;

public class InviteUserListResp implements Serializable {

    /**id*/
    public int uid;

    /**名字*/
    public String nickname = "";

    /**头像*/
    public String avatar = "";

    /**性别*/
    public int gender;

    /**电话号码*/
    public String phone = "";

    /**被邀请人注册时间*/
    public long created;

    @Override
    public String toString() {
        return "InviteUserListResp{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", phone='" + phone + '\'' +
                ", created=" + created +
                '}';
    }
}
