/*
 * Extends the shared question fields with answer, expert and payment data for the hot list.
 * Whether answer_user is present decides whether the question is paid or free. That choice drives
 * which detail page launch opens and which answered test applies. getChargeAskTitle builds a
 * spannable title: a type tag icon, the subject cut to 38 characters, then a picture icon when
 * has_image is valid.
 */
package com.sytalio.forum.entity.ask.home;

import android.content.Context;
import android.text.SpannableString;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AnswerInfoModel;
import com.sytalio.forum.entity.ask.AskPayInfoModel;
import com.sytalio.forum.entity.user.UserBaseInfoModel;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.utils.FilterUtil;
import com.sytalio.forum.utils.TextSpanUtil;
import com.sytalio.forum.views.CenteredImageSpan;

import java.io.Serializable;

/**
 * 热门问题
 */
public class HotAskQstModel extends BaseHomeAskModel implements Serializable {

    public AnswerInfoModel answer_info;  // 回答信息
    public UserBaseInfoModel answer_user;  // 专家信息
    public AskPayInfoModel pay_info;  // 付费信息
    public static final int QST_FREE = 0;  // 问题付费类型-免费
    /**
     * These two values are the only results getQuestionType returns.
     */
    public static final int QST_CHANGED = 1;  // 问题付费类型-收费

    /**
     * A question is treated as paid exactly when an answering expert is attached, and as free
     * otherwise.
     */
    public int getQuestionType() {
        if (answer_user != null) {
            return QST_CHANGED;
        }
        return QST_FREE;
    }

    // 免费是否有图
    public boolean isHaveImages (){
        return !StringUtils.isEmpty(has_image);
    }

    // 已解答
    public boolean isAnswered(boolean isFreeQst) {
        // A free question counts as answered when answer_info is present; a paid one relies on the
        // is_answer flag being 1.
        return isFreeQst ? answer_info != null : is_answer == 1;
    }


    /**
     * 热门问题的收费问题 回答专家
     */
    public String getExpertDes() {
        // 判断是否有专家
        if (answer_user == null || !isExpertResp()) {
            // Without an expert, nothing is shown.
            return "";
        }

        // 根据不同的专家信息显示
        StringBuilder sb = new StringBuilder();
        if (answer_user.isHaveAuth()) {
            // The real name is followed by two spaces. With auth but no expert status, the result
            // ends in those spaces.
            sb.append(answer_user.user_extend.rauth_info.real_name);
            sb.append("  ");
        }
        if (answer_user.isExpert()) {
            // Expert and auth are checked separately, so an expert without auth shows only the
            // introduction.
            sb.append(answer_user.user_extend.rauth_info.expert.introduce);
        }
        return sb.toString();
    }


    /**
     * 是否有回答过的专家数据
     */
    public boolean isExpertResp() {
        return answer_user != null;
    }


    /**
     * getQuestionType only yields QST_FREE or QST_CHANGED, so exactly one branch opens a page on
     * each call.
     */
    public void launch(Context context) {
        // The paid detail page takes the id as an int, the
        // free one as a string.
        if (getQuestionType() == QST_CHANGED) {
            // 收费
            AskWebUtil.launchChargeAskDetail(context, id);
        } else if (getQuestionType() == QST_FREE) {
            // 免费
            AskWebUtil.launchFreeAskDetailUrl(context, "" + id);
        }
    }

    /**
     * 获取标题。包括类型角标，字符串内容，是否含有图片
     */
    public SpannableString getChargeAskTitle() {
        // 去除空格
        String title = FilterUtil.replaceSpace(subject);

        // 限制字数38个
        if (title.length() > 38) {
            StringBuilder sb = new StringBuilder(title);
            // A longer title keeps its first 38 characters plus "...". For example, 50 characters
            // become 41, while a title of exactly 38 characters is left whole.
            title = sb.substring(0, 38) + "...";
        }

        // 添加类型icon角标
        CenteredImageSpan icon = null;
        // Type 1, 2 and 3 each get their own tag drawable; any other type gets no icon.
        switch (type) {
            case 1:
                icon = new CenteredImageSpan(GlobalContext.getContext(), R.drawable.medical_tag);
                break;
            case 2:
                icon = new CenteredImageSpan(GlobalContext.getContext(), R.drawable.curing_tag);
                break;
            case 3:
                icon = new CenteredImageSpan(GlobalContext.getContext(), R.drawable.train_tag);
                break;
        }
        // 有图片，图片icon角标
        CenteredImageSpan image = null;
        if (GMStrUtil.isValid(has_image)) {
            image = new CenteredImageSpan(GlobalContext.getContext(), R.drawable.ic_ask_pic);
        }

        TextSpanUtil util = TextSpanUtil.getInstance();

        // The icon and its trailing space are added only when a type tag was chosen.
        if (icon != null) {
            util.append("ICON", icon).append(ResUtil.getString(R.string.space));
        }

        util.append(title);

        // The picture icon goes after the title, separated by a space, only when has_image is
        // valid.
        if (image != null) {
            util.append(ResUtil.getString(R.string.space)).append("IMG", image);
        }

        // The result holds the pieces in order: optional type icon and space, the title, then
        // optional space and picture icon.
        return util.buildSpan();
    }


}
