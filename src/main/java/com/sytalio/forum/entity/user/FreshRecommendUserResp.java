/*
 * Holds one recommended user for a fresh-recommendation list and builds the one-line description
 * shown under that user. getLevelDes picks its text by the recommendation rule, and each rule
 * falls through to the next when its data is absent, ending in location and fan count. The follow
 * state is stored as an int that setFollow and isFollow convert to and from a boolean.
 */
package com.sytalio.forum.entity.user;

import com.gm.common.utils.StringUtil;
import com.sytalio.forum.entity.find.WellUserTypeResp;

import java.io.Serializable;

public class FreshRecommendUserResp implements Serializable {

    /**
     * Rule values accepted by getLevelDes; any other value yields an empty description.
     */
    public static final int FRESH_SAME_PET = 1; // 同类宠物的红人
    public static final int FRESH_OFFICIAL_USER = 2; // 官方指定的红人
    public static final int FRESH_OTHER = 3; // 其他

    public UserBaseInfoModel userinfo;

    public String alias = "";
    public String welluser_id = "";
    public WellUserTypeResp type;
    public int is_follow;
    public String province = "";
    public String city = "";
    public String fans_num = "";

    /**
     * The first two cases have no break at their end. A same-pet rule with no alias, no typed
     * well-user and no userinfo drops into the official rule, which with no userinfo drops into
     * the location rule.
     */
    public String getLevelDes(final int fresh_recommend_rule) {
        String levelDes;
        switch (fresh_recommend_rule) {
            case FRESH_SAME_PET:
                if (!StringUtil.isEmpty(alias)) {
                    // 首先级，显示别名
                    levelDes = alias;
                    break;
                }
                // Both a non-empty id and a non-null type are required; a type without an id is
                // skipped.
                if (!StringUtil.isEmpty(welluser_id) && type != null) {
                    // 次优先级显示类型名称
                    levelDes = type.desc;
                    break;
                }
                if (userinfo != null) {
                    levelDes = userinfo.grouptitle;
                    break;
                }
                // 没有用户信息时按下一条规则显示
            case FRESH_OFFICIAL_USER:
                // isHaveAuth is checked first, so the auth description is read from user_extend
                // only for authenticated users.
                if (userinfo != null && userinfo.isHaveAuth()) {
                    levelDes = userinfo.user_extend.rauth_info.getAuthDes();
                    break;
                }
                if (userinfo != null) {
                    levelDes = userinfo.grouptitle;
                    break;
                }
                // 没有用户信息时按下一条规则显示
            case FRESH_OTHER:
                // Example: with province and city empty and fans_num "12" this gives "12个粉丝". If
                // either is present, the two are joined with no separator, followed by a space and
                // the count.
                if (StringUtil.isEmpty(province) && StringUtil.isEmpty(city)) {
                    levelDes = fans_num + "个粉丝";
                } else {
                    levelDes =  "来自" + province + city + " " + fans_num + "个粉丝";
                }
                break;
            default:
                levelDes = "";
                break;
        }
        return levelDes;
    }

    public void setFollow(boolean isFollow) {
        this.is_follow = isFollow ? 1 : 0;
    }

    /**
     * Any value other than 1 in is_follow counts as not following.
     */
    public boolean isFollow() {
        return is_follow == 1;
    }

    /**
     * Returns an empty string rather than null when userinfo is absent.
     */
    public String getUserId() {
        return userinfo != null ? userinfo.user_id : "";
    }

    @Override
    public String toString() {
        return "FreshRecommendUserResp{" +
                "userinfo=" + userinfo +
                ", alias='" + alias + '\'' +
                ", welluser_id='" + welluser_id + '\'' +
                ", type=" + type +
                ", is_follow=" + is_follow +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", fans_num='" + fans_num + '\'' +
                '}';
    }
}
