/*
 * Carries one user from a liked-users list, with follow state and verification details.
 * getNickname prefers username over nickname. isFollow and setFollow read and write the 0/1
 * is_follow flag, and isHaveAuth checks for verification info in user_extend.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.StringUtils;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;

public class PetGotTalentResp implements Serializable {

    /**
     * These match the 0 and 1 values that setFollow writes into is_follow.
     */
    public static final int STATUS_NO = 0;
    public static final int STATUS_YES = 1;

    public String uid;
    public String username;
    public String nickname;
    public String avatar;
    public String grouptitle;//":"普通会员",
    public int is_follow;//":0,
    public int follow_status;//":0，        //0：未关注，1：已经关注，2：互相关注，3：自己
    public UserExtendModel user_extend;//": { //认证信息

    public boolean isFollow() {
        // Any value other than 1, including 2, counts as not followed.
        return is_follow == 1;
    }

    public int getFollowStatus() {

        return follow_status;
    }


    public void setFollow(boolean isFollow) {
        // Only is_follow changes and follow_status keeps its old value, so the two can disagree
        // after a local toggle.
        this.is_follow = isFollow ? 1 : 0;
    }

    public String getDate() {
        // Always returns an empty string.
        return "";
    }

    public String getNickname() {
        // Falls back to nickname when StringUtils.isEmpty reports username empty.
        if (StringUtils.isEmpty(username)) {
            return nickname;
        }
        return username;
    }

    public boolean isHaveAuth() {
        // A missing user_extend counts as no verification rather than causing a null dereference.
        if (user_extend == null) {
            return false;
        }
        return user_extend.rauth_info != null;
    }

    @Override
    public String toString() {
        // follow_status is not part of this text.
        return "PetGotTalentResp{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", is_follow=" + is_follow +
                ", user_extend=" + user_extend +
                '}';
    }
}
