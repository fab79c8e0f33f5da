/*
 * Adds a follow flag, stored as 1 or 0, to the user base info so user list rows can show and
 * toggle the follow state.
 */
package com.sytalio.forum.entity.base;

import com.sytalio.forum.entity.user.UserBaseInfoModel;

import java.io.Serializable;

/** 作者简介信息列表 */
public class BaseUserListModel extends UserBaseInfoModel implements Serializable {
    public int is_follow;   // 是否关注

    public boolean isFollow() {
        // Only the value 1 counts as following; 0 and any other value read as not following.
        return is_follow == 1;
    }

    public void setFollow(boolean follow) {
        if (follow) {
            is_follow = 1;
        } else {
            is_follow = 0;
        }
    }
}
