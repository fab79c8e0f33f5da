/*
 * Holds one question card from the recommend feed and decides from the expert object and qst_type
 * whether the question is free or paid. That one decision drives the source label, which detail
 * page opens and which source screen applies. A free question shows and opens its board, and a
 * paid one shows and opens its expert.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.tab_club.ClubDetailActivity;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.ui.pet.PetEditActivity;
import com.sytalio.forum.ui.user.UserCenterActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @name 圈子求关注---推荐页问答Model
 */

public class RecommendQstModel implements Serializable {
    public int qid; // 问题id
    public String pid = ""; // 帖子pid
    public String fid = ""; // 所属板块fid
    public String fname = ""; // 所属板块
    public int replies; // 评论数量
    public String title = ""; // 标题
    public String descrip = ""; // 内容描述
    public ArrayList<String> images = new ArrayList<String>();
    public int image_num;

    public String uid = ""; // 用户uid
    public String avatar = ""; // 头像
    public String nickname = ""; // 用户名
    public String grouptitle = ""; // 用户等级

    // 宠物信息
    public String pet_id = ""; // 宠物ID
    public String pet_name = ""; // 宠物名字
    public String pet_avatar = ""; // 宠物头像
    public String pet_species = ""; // 品种
    public long pet_age; // 月龄
    public int pet_gender; // 性别 1：公

    // 专家信息
    public RecommendExpertInfoModel expert;

    // 付费1 免费0
    public int qst_type = 0;

    // 没有专家且不是付费问题时为免费问答
    public boolean isFree() {
        // Example: expert null with qst_type 0 is free, while a present expert or qst_type 1 makes
        // it paid, so a paid question can still have a null expert.
        return expert == null && qst_type != 1;
    }

    public boolean isMale() {
        return pet_gender == 1;
    }

    public boolean isAnswered() {
        return false;
    }

    /**
     * 来源描述：免费问答为所属板块，付费问答为专家姓名
     */
    public String getSrcDes() {
        if (isFree()) {
            return fname;
        }
        // Reached only for paid questions; if expert is null here (qst_type 1 with no expert), the
        // label is the empty string.
        return expert != null ? expert.realname : "";
    }

    public void launchDetail(Context context) {
        // Free questions go to the web detail with qid turned into a string, and paid ones go to
        // the charge detail with the int qid.
        if (isFree()) {
            AskWebUtil.launchFreeAskDetailUrl(context, qid + "");
        } else {
            AskWebUtil.launchChargeAskDetail(context, qid);
        }

    }

    public void launchUserDetail(Context context) {
        UserCenterActivity.launch(context, uid);
    }

    public void launchPetDetail(Context context) {
        PetEditActivity.launch(context, pet_id, false);
    }

    /**
     * 付费问答的来源是专家，打开专家主页
     */
    public void launchChargeSrc(Context context) {
        // With no expert nothing opens; the expert's uid is turned into a string for the user
        // center.
        if (expert != null) {
            UserCenterActivity.launch(context, expert.uid + "");
        }
    }

    /**
     * 免费问答的来源是所属板块，打开小组
     */
    public void launchFreeSrc(Context context, int source) {
        // Any source other than SRC_ASK is ignored, so the board is opened by fid only for cards
        // from the ask source.
        if (source == PetRecommendResp.SRC_ASK) {
            ClubDetailActivity.launch(context, fid);
        }
    }

    @Override
    public String toString() {
        return "RecommendQstModel{" +
                "qid=" + qid +
                ", replies=" + replies +
                ", title='" + title + '\'' +
                ", descrip='" + descrip + '\'' +
                ", images=" + images +
                ", image_num=" + image_num +
                ", expert_info=" + expert +
                '}';
    }
}
