/*
 * One answer floor: the answerer's display fields, support state and the comments under the
 * answer.
 */
package com.sytalio.forum.entity.ask;

import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问答的一层回答及其评论
 */
public class AskFloorResp implements Serializable {

    public String qst_uid = ""; // 提问者uid
    public String ans_id = ""; // 回答id
    public String ans_uid = ""; // 回答者uid
    public String ans_avatar = "";
    public String ans_name = "";
    public String ans_level = "";
    public String ans_time = "";
    public String ans_content = "";
    public int support_num; // 赞同数
    public int is_support; // 1 已赞同
    public UserExtendModel user_extend;
    public ArrayList<AskCommentModel> comment = new ArrayList<AskCommentModel>();

    public boolean isHaveAuth() {
        // True only when both user_extend and its rauth_info are present.
        if (user_extend == null) {
            return false;
        }
        return user_extend.rauth_info != null;
    }

    public boolean isLike() {
        return is_support == 1;
    }
}
