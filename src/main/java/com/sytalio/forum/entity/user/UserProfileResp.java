/*
 * Holds the profile-page data for one user, including counts, location, verification type, bio and
 * pet list, and derives display values from it. Follow and fan counts are changed in place and
 * clamped at zero so the page can react to follow actions, and getShareModel turns the name,
 * avatar and uid into share parameters.
 */
package com.sytalio.forum.entity.user;

import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.UserUtil;
import com.gm.share.ShareParamModel;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.share.BaseShareModel;

import java.io.Serializable;
import java.util.ArrayList;

public class UserProfileResp implements Serializable {
    public int uid;
    public String nickname;
    public String avatar;
    public int follow_num;
    public int fan_num;
    public int achievement_num;
    public int gender;
    public String province;
    public String city;
    public String group_title;
    public int auth_type;							//认证类型  1 兽医   2 寄养师 3美容师
    public String auth_name;                       //   authname
    public String bio;                                 //简介
    public ArrayList<PetResp> pet_list;

    public int has_content;                          //是否有分享内容，在他的宠物照那个位置，有小图标显示
    public String phone;
    public int is_follow;
    public String level;
    
    public int created;                          // 加入时间

    public boolean isMySelf() {
        // Converts both the logged-in uid and this uid to strings before comparing them.
        return String.valueOf(UserUtil.getUid()).equals(uid + "");
    }

    public boolean isFollow() {
        return 1 == is_follow;
    }

    public void setFollow(boolean isFollow) {
        if (isFollow) {
            is_follow = 1;
        } else {
            is_follow = 0;
        }
    }

    public boolean isSexMale() {
        return gender == 1;
    }
    /**
     * 个人介绍
     *
     * @return
     */
    public String getDescIntro() {
        // Gender is not used here: one's own profile gets a prompt and everyone else gets a fixed
        // "no description yet" line.
        if (StringUtils.isEmpty(bio)) {
            if (isMySelf()) {
                return "添加个人描述，可让大家更好地认识你";
            } else  {
                return "此人太懒，还未添加个人描述";
            }
        }
        // Line breaks are removed by the regex, e.g. "hi\nthere" becomes "hithere".
        return bio.replaceAll("\\n", "");
    }

    public boolean hasFollowed() {
        // Same test as isFollow.
        return is_follow == 1;
    }

    public void addFollow() {
        follow_num = follow_num + 1;
    }

    public void reduceFollow() {
        follow_num = follow_num - 1;
        // Kept at zero or above, e.g. 0 stays 0 after an unfollow rather than becoming -1.
        if (follow_num < 0) {
            follow_num = 0;
        }
    }

    public void addFans() {
        fan_num = fan_num + 1;
    }

    public void reduceFans() {
        fan_num = fan_num - 1;
        // Same zero floor as reduceFollow, applied to the fan count.
        if (fan_num < 0) {
            fan_num = 0;
        }
    }

    public ArrayList<PetResp> getPets() {
        return pet_list;
    }

    public void updateUserAvatar(String avatar) {
        this.avatar = avatar;
    }
    /**
     * 获得分享模型
     * @return
     */
    public ShareParamModel getShareModel() {
        BaseShareModel shareModel = new BaseShareModel();
        shareModel.type = 16;
        shareModel.title = nickname;
        shareModel.imageUrl = avatar;
        // The profile link carries the uid as a query parameter, so the shared page points at this
        // user.
        shareModel.shareUrl = "https://club.sytalio.com/personal/index.html?uid=" + uid;
        // getShare turns the filled model into the ShareParamModel that is returned.
        return shareModel.getShare();
    }

    @Override
    public String toString() {
        return "UserProfileResp{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", follow_num=" + follow_num +
                ", fan_num=" + fan_num +
                ", achievement_num=" + achievement_num +
                ", gender=" + gender +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", group_title='" + group_title + '\'' +
                ", auth_type=" + auth_type +
                ", auth_name='" + auth_name + '\'' +
                ", bio='" + bio + '\'' +
                ", pet_list=" + pet_list +
                ", phone='" + phone + '\'' +
                ", is_follow=" + is_follow +
                ", created=" + created +
                '}';
    }
}
