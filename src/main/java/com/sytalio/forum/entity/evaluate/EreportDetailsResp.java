/*
 * Holds one report's detail response: author details, a follow code, pet and goods fields, an
 * overall score with per-item scores, and a list of comment entries. The helper methods turn coded
 * fields into display values: a follow boolean, a relative time and a sex label. filter() replaces
 * commentinfo with a pruned copy, so callers should run it before showing entries.
 */
package com.sytalio.forum.entity.evaluate;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.entity.user.UserExtendModel;
import com.sytalio.forum.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 报告详情
 */
public class EreportDetailsResp implements Serializable {
    public String avatar = "";
    public String nickname = "";

    public String grouptitle = "";    //掌门人、大牌、有钱、一般
//    "create": "1428393294",

    public String create = "";
    //    "is_follow": "1",  //2是已关注，1是未关注
    public int is_follow;
    //    "title": "秒赞猪蹄",
    public String title = "";
    //    "pet_type": "泰迪",
    public String pet_type = "";    //宠物类型（狗或猫）
//    "pet_age": "2周岁",
    public String pet_age = "";
    //    "pet_sex": "1",     //1:公 2:母
    public int pet_sex;
    //    "uid": "24",
    public int uid;
    //    "goods_name": "乖乖猪蹄",
    public String goods_name = "";
    public String goods_image = "";
    //    "score": "8.0",
    public String score = "";
    //    "scoreinfo": [{"ptitle":"上镜率","score":"7.5"},{"ptitle":"解馋度","score":"8.5"}],
    public ArrayList<EreportDetailsScoreModel> scoreinfo = new ArrayList<EreportDetailsScoreModel>();
    //    "comment": "",
    public String comment = "";
    /**
     * filter() swaps in a new list here, so any reference taken earlier still points at the
     * unfiltered entries.
     */
    public ArrayList<EreportDetailTypeModel> commentinfo = new ArrayList<EreportDetailTypeModel>();
    public UserExtendModel user_extend; //用户扩展信息
    public int ea_id;

    public boolean isFollow() {
        // Only code 2 counts as followed; 1, the default 0 and any other value read as not
        // followed.
        return is_follow == 2;
    }

    public String getTime() {
        // create holds seconds as text. Appending "000" turns it into milliseconds before parsing,
        // e.g. "1428393294" becomes 1428393294000.
        return DateUtil.getTimeDesc(FormatUtil.str2Long(create + "000"));
    }

    public void setFollow(boolean is_follow) {
        // Writes the same codes that isFollow() reads: true stores 2 and false stores 1.
        if (is_follow) {
            this.is_follow = 2;
        } else {
            this.is_follow = 1;
        }
    }

    public String getSex() {
        // Codes 1 and 2 map to the two labels; any other value, including the default 0, gives the
        // unknown label.
        if (pet_sex == 1) {
            return "公";
        } else if (pet_sex == 2) {
            return "母";
        } else {
            return "未知";
        }
    }

    /**
     * Builds a fresh list of the non-null entries that either have images accepted by
     * CollectionUtil.isListMoreOne or a comment accepted by GMStrUtil.isValid, then assigns it to
     * commentinfo.
     */
    public void filter() {

        ArrayList<EreportDetailTypeModel> filterList = new ArrayList<EreportDetailTypeModel>();
        for (EreportDetailTypeModel model : commentinfo) {
            if (model == null)
                continue;
            if (CollectionUtil.isListMoreOne(model.images) || GMStrUtil.isValid(model.comment)) {
                filterList.add(model);
            }
        }
        commentinfo = filterList;

    }

}
