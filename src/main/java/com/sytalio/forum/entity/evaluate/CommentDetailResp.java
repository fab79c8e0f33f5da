/*
 * Holds one comment's detail for display: the author, the reviewed goods, score items, comment
 * text, images and follow state. getTime turns the create timestamp into a display string, and
 * isFollow and setFollow map is_follow to a boolean.
 */
package com.sytalio.forum.entity.evaluate;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.user.UserExtendModel;
import com.sytalio.forum.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentDetailResp implements Serializable {
    public String avatar = "";
    public String nickname = "";
    public String grouptitle = "";
    public String goods_name = "";
    public String goods_image = "";
    public String score = "";
    public int is_follow;
    public UserExtendModel user_extend;
    public ArrayList<EreportDetailsScoreModel> scoreinfo = new ArrayList<>();
    public String comment = "";
    public ArrayList<String> images = new ArrayList<>();
    public int uid;
    public int create;

    public boolean isFollow() {
        // Only 2 means following; 0, 1 and any other value read as not following.
        return is_follow == 2;
    }

    public String getTime() {
        // create is treated as seconds; appending "000" turns it into milliseconds as text. For
        // example, 1500 becomes "1500000".
        long time = FormatUtil.str2Long(create + "000");
        return DateUtil.getTimeDesc(time);
    }

    public void setFollow(boolean isFollow) {
        if (isFollow) {
            is_follow = 2;
        } else {
            // Not following is written as 1, not 0.
            is_follow = 1;
        }
    }
}
