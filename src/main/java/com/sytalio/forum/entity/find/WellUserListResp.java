/*
 * Listed user record that extends BaseUserDetailInfoResp with profile fields, a follow flag and
 * recent content items. The helpers read the follow state, the gender code and whether the
 * inherited user_extend carries rauth_info.
 */
package com.sytalio.forum.entity.find;

import com.sytalio.forum.entity.user.BaseUserDetailInfoResp;

import java.io.Serializable;
import java.util.ArrayList;

public class WellUserListResp extends BaseUserDetailInfoResp implements Serializable {
    public int id; // 达人action ID
    public int type_id; //达人类型ID
    public long user_id; //用户id
    public String desc = "";
    public String avatar = "";
    public String nickname = "";
    public int gender; // 1男2女
    public String grouptitle = ""; //等级
    public String province = "";
    public String city = "";
    public int fans_num; //粉丝数量
    public int create;

    public static final int STATUS_YES = 1;
    public static final int STATUS_NO = 0;
    public int is_follow;

    public ArrayList<WellUserListContentModel> content = new ArrayList<>(); //最近精彩内容列表

    /**
     * Only STATUS_YES counts as following, so a value such as 2 also gives false.
     */
    public boolean isFollow() {
        return is_follow == STATUS_YES;
    }

    /**
     * Writes 1 for true and 0 for false, so the value set here reads back the same through
     * isFollow.
     */
    public void setFollow(boolean isFollow) {
        is_follow = isFollow ? STATUS_YES : STATUS_NO;
    }

    /**
     * Only gender 1 gives true, so 0 or any unknown code gives the same result as 2.
     */
    public boolean isBoy() {
        return gender == 1;
    }

    /**
     * Returns false when user_extend is null, before rauth_info is read. Otherwise it is true
     * exactly when rauth_info is non-null.
     */
    public boolean isHaveAuth() {
        if (user_extend == null) {
            return false;
        }

        return user_extend.rauth_info != null;
    }

    @Override
    public String toString() {
        return "WellUserListResp{" +
                "id=" + id +
                ", type_id=" + type_id +
                ", user_id=" + user_id +
                ", desc='" + desc + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender=" + gender +
                ", grouptitle='" + grouptitle + '\'' +
                ", user_extend=" + user_extend +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", fans_num=" + fans_num +
                ", create=" + create +
                ", is_follow=" + is_follow +
                ", content=" + content +
                '}';
    }
}
