/*
 * Extends the base user info with a monthly count and a follow flag stored as STATUS_NO or
 * STATUS_YES.
 */
package com.sytalio.forum.entity.club;

import com.sytalio.forum.entity.user.UserBaseInfoModel;

import java.io.Serializable;

public class ClubMemberTopnResp extends UserBaseInfoModel implements Serializable {
    public static final int NO_RANK = -1;
    public static final int STATUS_NO = 0;
    public static final int STATUS_YES = 1;

    public int monthly_num;
    public int is_follow;

    /**
     * Every value other than STATUS_YES reads as not followed.
     */
    public boolean isFollow() {
        return is_follow==STATUS_YES;
    }

    public void setFollow(boolean isFollow) {
        is_follow = isFollow?STATUS_YES : STATUS_NO;
    }

    @Override
    public String toString() {
        return "ClubMemberTopnResp{" +
                "monthly_num=" + monthly_num +
                ", is_follow=" + is_follow +
                '}';
    }
}
