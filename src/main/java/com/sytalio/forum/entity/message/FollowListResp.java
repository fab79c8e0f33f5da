/*
 * Holds one new follower and whether the user has followed back, stored as the 0 or 1 int
 * is_follow.
 */
package com.sytalio.forum.entity.message;

import com.gm.lib.utils.GMDateUtil;

import java.io.Serializable;

/**
 * 消息-新的关注
 */
public class FollowListResp implements Serializable {

    public String userid = "";
    public String nickname = "";
    public String avatar = "";
    public int created;
    public int is_follow; // 是否已回关 1 是

    public String getDate() {
        return GMDateUtil.getDate(created + "000", "MM月dd日 HH:mm");
    }

    public boolean isFollow() {
        return is_follow == 1;
    }

    public void setFollow(boolean follow) {
        // Writes back 1 or 0, so isFollow stays consistent after a local follow toggle.
        is_follow = follow ? 1 : 0;
    }
}
