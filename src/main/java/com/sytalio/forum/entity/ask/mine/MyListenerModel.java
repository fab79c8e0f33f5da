/*
 * Carries one viewed question with its pet details and images and, once the question has changed,
 * the answer and the answering user. getAskTitle shortens the subject and appends a picture
 * marker. getQuestionType, isExpertResp and getExpertDes all depend on whether answer_user is
 * present, while isAnswered checks either answer_info or the is_answer flag.
 */
package com.sytalio.forum.entity.ask.mine;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMStrUtil;
import com.gm.rich.view.FaceDrawableSpan;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AnswerInfoModel;
import com.sytalio.forum.entity.ask.AskPayInfoModel;
import com.sytalio.forum.entity.user.UserBaseInfoModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 听过未找到满意答案model
 */
public class MyListenerModel implements Serializable {


    /**
     * 问题是否更换
     */
    public static final int QST_FREE = 0; //未变
    /**
     * QST_FREE and QST_CHANGED are the only two values getQuestionType returns.
     */
    public static final int QST_CHANGED = 1; //已变



    public int id;
    public String created = "刚刚";//问题创建时间
    public String content = "";

    public int type;//问题类型:UserOrderedModel.ASK_TYPE_FREE

    public AskPayInfoModel pay_info;


    public String uid = "";
    public String varieties = "";//宠物品种

    public String grouptitle;//群标题
    public String avatar = "";
    public String nickname = "";

    // 宠物性别
    public int gender;

    public int weight;//体重

    public int is_sterilize; // 是否绝育  0 不绝育 1 绝育
    public int is_immune; //  是否免疫  0 不免疫 1 免疫
    public int is_insect; // 是否驱虫  0 体内 1 体外 2 体内外 -1 不驱虫
    public int is_appetite;// 食欲
    public int is_shit; // 大便
    public int is_cowardice; // 胆小

    /**
     * 宠物年龄
     */
    public String age = "1天";

    public int is_answer;
    public int duration;// 服药时间
    public int browse_num;
    public int ans_num;

    public String subject; // 标题

    public ArrayList<String> image_urls = new ArrayList<String>();
    //图片张数
    public int image_num = 0;
    //是否有图片
    public String has_image = "";


    /**
     * Follows the same rules as MyFreeAskModel.getAskTitle: an empty result for an empty subject,
     * a 38-character cut plus "...", and then a space and a span-covered "[image]" unless
     * has_image is empty. For a 10-character subject with images, the result is 18 characters long
     * and the span covers positions 11 to 18.
     */
    public SpannableStringBuilder getAskTitle() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (GMStrUtil.isEmpty(subject)) {
            return sb;
        }
        if (subject.length() > 38) {
            sb.append(subject.substring(0, 38)).append("...");
        } else {
            sb.append(subject);
        }
        if (noImages()) {
            return sb;
        }
        sb.append(" ");
        int start = sb.length();
        sb.append("[image]");
        int end = sb.length();
        sb.setSpan(new FaceDrawableSpan(R.drawable.ic_ask_pic, 10), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }





    /**
     * 回答信息与回答者，问题更换后才有
     */
    public AnswerInfoModel answer_info;
    public UserBaseInfoModel answer_user;


    // useAnswerInfo 为 true 时按 answer_info 是否存在判断，否则按 is_answer == 1 判断
    public boolean isAnswered(boolean useAnswerInfo) {
        if (useAnswerInfo) {
            return answer_info != null;
        } else {
            return is_answer == 1;
        }
    }


    public boolean isHaveImages() {
        return !StringUtils.isEmpty(has_image);
    }

    public boolean isHavePet() {
        return GMStrUtil.isValid(varieties);
    }


    public boolean noImages() {
        return StringUtils.isEmpty(has_image);
    }

    /**
     * 问题是否更换
     * 1：更换
     * 0：未更换
     */
    public int getQuestionType() {
        // The result depends only on whether answer_user was filled in, not on answer_info.
        if (answer_user != null) {
            return QST_CHANGED;
        }
        return QST_FREE;
    }

    /**
     * Builds text only when answer_user is present. An authenticated user contributes the real
     * name followed by two spaces, and an expert's introduction is appended after it, so an
     * authenticated expert gives "name  introduction". In every other case the result is an empty
     * string. The user_extend.rauth_info path is read without null checks once isHaveAuth or
     * isExpert returns true.
     */
    public String getExpertDes() {
        if (answer_user != null && isExpertResp()) {
            StringBuilder sb = new StringBuilder();
            if (answer_user.isHaveAuth()) {
                sb.append(answer_user.user_extend.rauth_info.real_name);
                sb.append("  ");
            }
            if (answer_user.isExpert()) {
                sb.append(answer_user.user_extend.rauth_info.expert.introduce);
            }

            return sb.toString();
        }
        return "";
    }

    /**
     * 答案是否是专家回复
     */
    public boolean isExpertResp() {
        return answer_user != null;
    }

    public void launch(Context context) {
    }

}
