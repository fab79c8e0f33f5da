/*
 * Holds a user's full profile as sent by the server and derives display values from it: sex,
 * level, intro text, follow and fan counts, and verification or expert state read through
 * user_extend from the base type. Follow and fan counters are changed in place so the screen can
 * show a follow action without reloading. Many flags are ints compared with 1, so any other value
 * counts as false.
 */
package com.sytalio.forum.entity.user;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.medal.MedalListModel;
import com.sytalio.forum.views.level.LevelUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户资料
 */
public class UserDetailInfoResp extends BaseUserDetailInfoResp implements Serializable {
    public static final long serialVersionUID = 1L;
    //用户的ID
    public String userid;
    //用户的昵称
    public String nickname = "";
    //用户的头像
    public String avatar = "";
    //用户的等级组别文字
    public String grouptitle = "";

    public int gender;          //0：保密 1：男 2：女
    public ArrayList<String> dogids = new ArrayList<>();
    public String province = "";
    public String city = "";
    public String qq;

    public String phone = "";
    public String extcredits1;//威望值
    public String extcredits2;//积分值
    public String bio; //用户的个人简介
    public String threadcount;//发帖子个数
    public String diarycount;
    public String videocount;
    public String bg_image = ""; //个人中心背景墙
    public String userlevel;
    public ArrayList<String> tags;
    public int fansnums;
    public int follownums;
    public int is_follow;//1：已关注 0:未关注
    public String plid;
    public ArrayList<MedalListModel> medals = new ArrayList<MedalListModel>();
    public String medal_frame = "";
    public String mark;//头衔称号
    public String created = "";
    public int points; //威望
    public String email;
    public String birthday;
    public int is_service;//0关闭，1开启
    public long daycount;//用户注册到现在的天数
    public int report_day;
    public String level;
    public String crown; //皇冠 ,0等于没有皇冠，其他值等于有。不论是什么值
    //底薪金额
    public int schedule;  //"2"  数值大于0时，显示。否则不显示
    //是否被举报
    public int is_report;

    //是不是有打赏权限
    public int is_reward;

    public int getLevel() {
        // extcredits1 is parsed from its string form to an int, and LevelUtil maps that number to
        // a level.
        return LevelUtil.getLevel(FormatUtil.str2Int(extcredits1));
    }

    public boolean isSexMale() {
        return gender == 1;
    }

    public boolean isSexFemale() {
        return gender == 2;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing UserDetailInfoResp.
     */
    public class UserTags {

        public String id;               //id
        public String title;            //标题

        @Override
        public String toString() {
            return "OtherUserTags{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    /**
     * 某个用户是否有认证信息
     *
     * @return
     */
    public boolean isHaveAuth() {
        if (user_extend == null) {
            return false;
        }
        return user_extend.rauth_info != null;
    }

    /**
     * 获取认证信息
     */
    public String getAuth() {
        // Without verification info this is an empty string; otherwise it is the company, position
        // and real name joined by UserAuthInfoModel.
        return isHaveAuth() ? user_extend.rauth_info.getAuthDes() : "";
    }

    /**
     * 是否已被举报？
     */
    public boolean isReported() {
        return is_report == 1;
    }

    /**
     * 关注状态
     *
     * @return
     */
    public boolean isFollow() {
        return 1 == is_follow;
    }

    public void setFollow(boolean isFollow) {
        if (isFollow){
            is_follow = 1;
        } else {
            is_follow = 0;
        }

    }

    public void addFans() {
        fansnums = fansnums + 1;
    }

    public void reduceFans() {
        fansnums = fansnums - 1;
        // Clamped so repeated unfollows never show a negative count, e.g. 0 minus 1 becomes 0.
        if (fansnums < 0) {
            fansnums = 0;
        }
    }

    public void addFollow() {
        follownums = follownums + 1;
    }

    public void reduceFollow() {
        follownums = follownums - 1;
        // Same clamp as reduceFans, applied to the follow count.
        if (follownums < 0) {
            follownums = 0;
        }
    }


    /**
     * 是否有电话号码
     *
     * @return true 有电话号码 可以打电话
     * false 无电话号码 无法呼出
     */
    public boolean isHavePhone() {
        return !StringUtils.isEmpty(phone);
    }

    /**
     * 判断是否是自己
     *
     * @return
     */
    public boolean isMySelf() {
        // Compares the logged-in uid, as text, with userid; a null userid gives false.
        return String.valueOf(UserUtil.getUid()).equals(userid);
    }

    /**
     * 个人介绍
     *
     * @return
     */
    public String getDescIntro() {
        // An empty bio picks a placeholder: a hint prompt on one's own profile, another resource
        // string for a male user, and a fixed Chinese sentence for anyone else, including
        // undisclosed gender.
        if (StringUtils.isEmpty(bio)) {
            if (isMySelf()) {
                return ResUtil.getString(R.string.intro_hint);
            } else if (isSexMale()) {
                return ResUtil.getString(R.string.mine_info_null);
            }
            return "她并不打算介绍自己";
        }
        // The regex \n strips line breaks so the intro stays on one line, e.g. "a\nb" becomes
        // "ab".
        return bio.replaceAll("\\n", "");
    }

    /**
     * 某个用户是否是专家
     *
     * @return
     */
    public boolean isExpert() {
        return isHaveAuth() && user_extend.rauth_info.isExpert();
    }

    /**
     * 判断是否可以设置服务开关（对别人可见）
     */
    public boolean isCanSetService() {
        // Reads this reply's is_service, not the service field of rauth_info; without verification
        // info it is false even when is_service is 1.
        return isHaveAuth() ? is_service == 1 : false;
    }

    /**
     * 判断是否可以设置专属提问 （这是只是对自己而言，用于”我的页面“显示）
     */
    public boolean isCanAsk() {
        // Unlike isCanSetService, this reads the service switch kept in the verification info.
        return isHaveAuth() ? user_extend.rauth_info.service == UserAuthInfoModel.SERVICE_OPEN : false;
    }

    /**
     * 获取可提问的数量
     *
     * @return
     */
    public int getAdviceCount() {
        // Delegates to UserAuthInfoModel, which returns 0 for anyone who is not an expert.
        return isHaveAuth() ? user_extend.rauth_info.getCanAdviceCount() : 0;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * 获得关注type
     *
     * @param isFollow
     * @return type 0 : 取消 1:关注
     */
    public int getFollowType(boolean isFollow) {
        // Only maps the flag to the API code 1 or 0; it does not read or change is_follow.
        return isFollow ? 1 : 0;
    }
}
