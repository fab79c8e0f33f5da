/*
 * Holds one comment shown on an evaluation detail page, together with its author fields and image
 * list. It adds helpers for the follow badge and for a relative time label.
 */
package com.sytalio.forum.entity.evaluate;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.entity.user.UserExtendModel;
import com.sytalio.forum.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评价详情，晒单评论
 */
public class EdetailsCommentModel implements Serializable {

    public String avatar = "";
    public int ecomment_id;
    public int uid;
    public String nickname = "";
    public String grouptitle = "";
    public String comment;
    public String create = "";
    public String score = "";
    public int is_follow;
    public UserExtendModel user_extend;
    public ArrayList<String> images = new ArrayList<String>();


    public boolean isFollow() {
        // True only when is_follow equals 2 and the author is not the signed-in user, so a user's
        // own comments never show as followed.
        return is_follow == 2 && UserUtil.getUid() != uid;
    }

    public String getTime() {
        // Appending three zeros scales a seconds string to milliseconds before DateUtil formats
        // it, e.g. "1500000000" becomes 1500000000000.
        return DateUtil.getTimeDesc(FormatUtil.str2Long(create + "000"));
    }
}
