/*
 * Carries one question from the user's own question list, as parsed by MyFreeAskReq, with pet
 * details, author info and image flags. getAskTitle turns the subject into display text with a
 * picture marker when has_image is non-empty. getAskContent runs the content through the smiley
 * parser so that emoticon codes render as images. isHaveImages and noImages read the same
 * has_image field with opposite results.
 */
package com.sytalio.forum.entity.ask.mine;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMStrUtil;
import com.gm.rich.utils.SmilyParse;
import com.gm.rich.view.FaceDrawableSpan;
import com.sytalio.forum.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "我的"页面。“我的问题”单个 model
 */
public class MyFreeAskModel implements Serializable {

    //问题Id
    public int id;
    //用户uid
    public String uid = "";
    //宠物品种
    public String varieties = "";

    // 宠物性别
    public int gender;

    // 是否绝育  0 不绝育 1 绝育
    public int is_sterilize;
    //  是否免疫  0 不免疫 1 免疫
    public int is_immune;

    // 是否驱虫  0 体内 1 体外 2 体内外 -1 不驱虫
    public int is_insect;

    // 食欲
    public int is_appetite;

    // 大便
    public int is_shit;

    // 胆小
    public int is_cowardice;

    // 宠物年龄
    public String age = "1天";
    //问题发布时间
    public String created = "刚刚";
    //提问者头像
    public String avatar = "";
    //昵称
    public String nickname = "";
    //问题内容
    public String content = "";

    // 权威群的群名称
    public String grouptitle;
    // 权威群id
    public int expert_or_bestvet;

    // 浏览数
    public int browse_num;
    // 回复数
    public int ans_num;
    // 体重
    public int weight;
    public int is_answer;
    public String subject; // 标题
    public int duration;// 服药时间
    public int type;

    public ArrayList<String> image_urls = new ArrayList<String>();
    //图片张数
    public int image_num = 0;
    //是否有图片
    public String has_image = "";

    public boolean isHaveImages() {
        return !StringUtils.isEmpty(has_image);
    }

    public boolean isHavePet() {
        return GMStrUtil.isValid(varieties);
    }


    public void launch(Context context) {
    }


    /**
     * Returns an empty builder when GMStrUtil reports subject as empty. A subject longer than 38
     * characters is cut to its first 38 and followed by "...", so a 50-character subject becomes
     * 41 characters. Unless noImages is true, a space and the placeholder "[image]" are then
     * added, and a FaceDrawableSpan over the placeholder's range draws the picture icon in its
     * place.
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

    public boolean noImages() {
        return StringUtils.isEmpty(has_image);
    }

    public SpannableStringBuilder getAskContent() {
        // The global application context is used here, so callers need not pass a Context.
        return SmilyParse.getInstance().compileStringToDisply(GlobalContext.getContext(), this.content);
    }
}
