/*
 * Models one question in an ask list and derives display values from its fields. A question counts
 * as paid when answer_user is present and as free otherwise, and that choice drives
 * getQuestionType and which detail screen launchDetail opens. The ownership checks compare ids
 * from the response with the logged-in uid held by UserPreference, and isShowListen combines them
 * with is_pay to decide whether the listen button appears.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.gm.common.context.GlobalContext;
import com.gm.lib.data.UserPreference;
import com.gm.lib.utils.GMStrUtil;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.entity.homepage.HomeBaseModel;
import com.sytalio.forum.entity.user.UserBaseInfoModel;
import com.sytalio.forum.ui.ask.util.AskWebUtil;

import java.io.Serializable;

/**
 * 问答列表中的一个问题：没有 answer_user 的是自由问答，有的是付费问答
 */
public class AskBaseResp extends HomeBaseModel implements Serializable {

    public int id;  // 提问ID
    public String subject;  // 提问主题
    public String content = "";  // 提问内容
    public int ans_num;  // 已解答数

    public AnswerInfoModel answer_info;
    public AskPayInfoModel pay_info;
    public UserBaseInfoModel answer_user;
    public int is_pay; // 是否购买了

    // 1：付费问答  0：自由问答
    public int getQuestionType() {
        return answer_user != null ? 1 : 0;
    }

    public String getAskTitle() {
        return GMStrUtil.isEmpty(subject) ? "" : subject;
    }

    public SpannableStringBuilder getAskContent() {
        // Turns emoticon codes in content into a spannable through SmilyParse, using the global
        // context because this model holds no context of its own.
        return SmilyParse.getInstance().compileStringToDisply(GlobalContext.getContext(), content);
    }

    public boolean isHaveResp() {
        return answer_info != null;
    }

    public String getExpertDes() {
        // A free question has no answerer, so the result is empty. Otherwise it builds the real
        // name, then two spaces, then the expert introduction; an answerer with neither flag set
        // also gives an empty string.
        if (answer_user == null) return "";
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

    public String getQuestionStatus() {
        return pay_info == null ? "" : pay_info.getQuestionStatus();
    }

    public boolean isOwner() {
        // uid comes from HomeBaseModel and is turned into a string so it can be compared with the
        // stored uid.
        return String.valueOf(uid).equals(UserPreference.getInstance().getUserUid());
    }

    public boolean isAnswerer() {
        return answer_user != null && answer_user.user_id.equals(UserPreference.getInstance().getUserUid());
    }

    /** 是否需要显示旁听按钮 */
    public boolean isShowListen() {
        // The checks run in order: the asker and the answerer never see the button, and anyone
        // else sees it only while is_pay is 0.
        if (isOwner()) return false; // 提问者
        if (isAnswerer()) return false; // 回答者
        return is_pay == 0;
    }

    public String getListenPrice() {
        // A fixed label; it does not read any price from pay_info.
        return "1元旁听";
    }

    public void launchDetail(Context context) {
        // A free question opens by its id converted to text, and a paid question opens by the int
        // id.
        if (answer_user == null) {
            AskWebUtil.launchFreeAskDetailUrl(context, String.valueOf(id));
        } else {
            AskWebUtil.launchChargeAskDetail(context, id);
        }
    }
}
