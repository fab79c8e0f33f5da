/*
 * Shared author fields for latest-feed items, with helpers that turn the created seconds string
 * into milliseconds and map the 0/1 follow flag to a boolean.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.FormatUtil;
import com.gm.umeng.util.ErrorUtil;

import java.io.Serializable;

public class ContentLatestBaseModel implements Serializable {
    public static final int STATUS_YES = 1;
    public static final int STATUS_NO = 0;
    public String uid;
    public String nickname;
    public String avatar;
    public String created;
    public int is_follow;    //是否关注 0表示未关注，1表示已关注
    public String grouptitle;  //组名

    public ContentLatestBaseModel() {
        uid = "";
        nickname = "";
        avatar = "";
        created = "";
        grouptitle = "";
    }

    /**
     * Appends "000" to the seconds string to get milliseconds, e.g. "1500000000" parses to
     * 1500000000000; if parsing throws, the error is reported and 0 is returned.
     */
    public long getTimestamp() {
        long time = 0;
        try {
            time = FormatUtil.str2Long(created + "000");
        } catch (Exception e) {
            ErrorUtil.report(HomeBaseModel.class, e.getMessage());
        }
        return time;
    }

    /**
     * Only 1 reads as followed; any other value reads as not followed.
     */
    public boolean isFollow() {
        return is_follow == STATUS_YES ? true : false;
    }

    public void setFollow(boolean follow) {
        is_follow = follow ? STATUS_YES : STATUS_NO;
    }
}
