/*
 * Holds a paid question's detail and turns its raw fields into decisions for the detail screen.
 * Ownership comes from comparing uid or answer_user.user_id with the stored uid, and getUserStatus
 * folds this into 0, 1 or 2, which callers pass to isCanReply. The status in pay_info feeds isPay,
 * isNeedPay and isFinish, and setPayStatus creates pay_info when needed so a payment result can be
 * recorded locally. buildImageModels pairs image_urls with image_ids by position.
 */
package com.sytalio.forum.entity.ask;

import com.gm.common.utils.StringUtils;
import com.gm.lib.data.UserPreference;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.entity.user.UserBaseInfoModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 付费问答详情
 * ask_status：0 进行中，1 待确认结束，2 已结束
 */
public class AskChangedDetailResp extends AskDetailResp implements Serializable {

    public String answer_id = ""; // 回答id，空表示还没有回答
    public String to_answer_uid = ""; // 指定回答的专家
    public UserBaseInfoModel answer_user;
    public AskPayInfoModel pay_info;
    public int ask_status;
    public int is_free; // 1 免费，2 付费
    public int is_pay; // 是否已旁听付费
    public int order_id;
    public int listen_num; // 旁听人数
    public ArrayList<String> image_ids = new ArrayList<>();

    public boolean isOwner() {
        return String.valueOf(uid).equals(UserPreference.getInstance().getUserUid());
    }

    public boolean isAnswerer() {
        return answer_user != null && answer_user.user_id.equals(UserPreference.getInstance().getUserUid());
    }

    /**
     * 0 提问者，1 回答者，2 其他人
     */
    public int getUserStatus() {
        // The owner is tested first, so a user who is both asker and answerer gets 0.
        if (isOwner()) {
            return 0;
        } else if (isAnswerer()) {
            return 1;
        }
        return 2;
    }

    public boolean isReply() {
        return !StringUtils.isEmpty(answer_id);
    }

    /** 已结束或已过期 */
    public boolean isFinish() {
        // True once ask_status is 2 or pay_info's status is 3; when pay_info is null only the
        // first condition can hold.
        return ask_status == 2 || (pay_info != null && pay_info.status == 3);
    }

    public boolean isPay() {
        // When pay_info is null, both isPay and isNeedPay return false.
        return pay_info != null && pay_info.status != AskPayInfoModel.STATUS_NONE_PAY;
    }

    public boolean isNeedPay() {
        return pay_info != null && pay_info.status == AskPayInfoModel.STATUS_NONE_PAY;
    }

    public void setPayStatus(int status) {
        // Creating pay_info here means later isPay, isNeedPay and isFinish calls see the new
        // status.
        if (pay_info == null) {
            pay_info = new AskPayInfoModel();
        }
        pay_info.status = status;
    }

    /** 提问者、回答者及已旁听的人可以听 */
    public boolean isCanListen() {
        return isOwner() || isAnswerer() || is_pay == 1;
    }

    /** 提问者和回答者在问题结束前可以回复 */
    public boolean isCanReply(int userStatus) {
        return (userStatus == 0 || userStatus == 1) && !isFinish();
    }

    /**
     * 评论按钮：-1 不显示，0 未评价，1 已评价（只有提问者在回答后可以评价）
     */
    public int showComment() {
        // Returns -1 for anyone but the asker, or while answer_id is empty. For example, the asker
        // with answer_id set and a pay_info that reports a comment gets 1, and without pay_info
        // gets 0.
        if (!isOwner() || !isReply()) {
            return -1;
        }
        return pay_info != null && pay_info.hasComment() ? 1 : 0;
    }

    /** 回答者可以录音回答 */
    public boolean showRecord() {
        return isAnswerer() && pay_info != null && pay_info.validQuestion();
    }

    /** 听过xxx个人，没有人听过时为 null */
    public String getListenCount() {
        // Zero or negative counts give null, while for example 12 gives the label with 12 in it.
        if (listen_num <= 0) {
            return null;
        }
        return "听过" + listen_num + "人";
    }

    public String getQuestionStatus() {
        return pay_info == null ? "" : pay_info.getQuestionStatus();
    }

    public ArrayList<ImageModel> buildImageModels() {
        ArrayList<ImageModel> list = new ArrayList<>();
        for (int i = 0; i < image_urls.size(); i++) {
            // A missing id becomes an empty string; for example, three urls and two ids give a
            // third model with an empty id.
            String id = i < image_ids.size() ? image_ids.get(i) : "";
            list.add(ImageModel.buildNetUrl(image_urls.get(i), id));
        }
        return list;
    }
}
