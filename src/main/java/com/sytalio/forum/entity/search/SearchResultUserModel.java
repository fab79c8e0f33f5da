/*
 * Searched user built on UserBaseInfoModel, adding a follow flag stored as the int 1 or 0, with
 * boolean accessors over it.
 */
package com.sytalio.forum.entity.search;

import com.sytalio.forum.entity.user.UserBaseInfoModel;

import java.io.Serializable;

public class SearchResultUserModel extends UserBaseInfoModel implements Serializable {

    public int is_follow; // 是否是我的关注 1.是 0.否
    public boolean isFollow() {
        return is_follow == 1;
    }

    /**
     * Only ever writes 1 or 0, while isFollow treats any value other than 1 as not followed.
     */
    public void setFollow(boolean follow) {
        if (follow) {
            is_follow = 1;
        } else {
            is_follow = 0;
        }
    }
}
