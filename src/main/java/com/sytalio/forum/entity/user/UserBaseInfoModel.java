/*
 * Holds the basic user fields shown next to content and answers verification questions through
 * user_extend and its rauth_info. isExpert builds on isHaveAuth, and getExpertDes builds on
 * isExpert, so each step checks the null link it needs before the next one is read. The user type
 * is worked out lazily through getUserType.
 */
package com.sytalio.forum.entity.user;

import android.content.Context;

import com.sytalio.forum.ui.user.UserCenterActivity;

import java.io.Serializable;

/**
 * 用户的基本信息对象
 */
public class UserBaseInfoModel implements Serializable {

    public String user_id = ""; //用户ID
    public String nickname = ""; //昵称
    public String avatar = "";//头像信息
    public String grouptitle = "";//用户等级的组别文字
    public float comment_star;  //用户的评分星级
    public int answer_num; //用户的总答案数
    /**
     * -1 marks the type as not yet worked out; getUserType checks for it to decide whether to call
     * refreshUserType.
     */
    public int userType = -1;

    /**
     * Does nothing here; a subclass overrides it to set userType.
     */
    public void refreshUserType() {
        //由子类实现
    }

    //用户的拓展信息对象
    public UserExtendModel user_extend;

    public boolean isHaveAuth() {
        if (user_extend == null) {
            return false;
        }
        return user_extend.rauth_info != null;
    }

    public void launchUserInfo(Context context) {
        UserCenterActivity.launch(context, user_id);
    }

    /**
     * 某个用户是否是专家
     *
     * @return
     */
    public boolean isExpert() {
        if (!isHaveAuth()) {
            return false;
        }
        return user_extend.rauth_info.isExpert();
    }

    /**
     * 获取专家认证信息的显示
     *
     * @return
     */
    public String getExpertDes() {
        if (!isExpert()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (user_extend != null && user_extend.rauth_info != null) {
            // isExpert has already ensured that rauth_info and expert are non-null; the result is
            // the real name, two spaces, then the introduction.
            stringBuilder.append(user_extend.rauth_info.real_name).append("  ").append(user_extend.rauth_info.expert.introduce);
        }
        return stringBuilder.toString();
    }

    public int getUserType() {
        if (userType < 0) {                 //未初始化
            // If no subclass sets userType, it stays -1 and is returned unchanged, so
            // refreshUserType runs again on every call.
            refreshUserType();
        }
        return userType;
    }

    @Override
    public String toString() {
        return "UserBaseInfoModel{" +
                "user_id='" + user_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", user_extend=" + user_extend +
                '}';
    }
}
