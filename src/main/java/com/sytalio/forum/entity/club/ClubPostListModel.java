/*
 * Holds one post row in a club list with author, counters and image URLs, and formats either the
 * creation time or the last-reply time for display through getTimeByType.
 */
package com.sytalio.forum.entity.club;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.user.UserExtendModel;
import com.sytalio.forum.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ClubPostListModel implements Serializable {
    public long infoid;
    public long uid;
    public String avatar = "";
    public String nickname = "";
    public long created;
    public String group_title = "";
    public String subject = "";
    public String message = "";
    public int stamp;
    public int img_num;
    public ArrayList<String> images = new ArrayList<>();
    public int digest;
    public long views;
    public long lastpost;
    public long replies;

    public UserExtendModel user_extend;
    /**
     * Always false here, and ClubAskListModel inherits this value unchanged.
     */
    public boolean isAuth() {return false;}

    public String getTimeByType(int type){
        // type 3 shows the time of the last post
        if(type == 3){
            return DateUtil.getTimeDesc(getLastTimestamp());
        }else{
            return DateUtil.getTimeDesc(getTimestamp());
        }
    }

    /**
     * Turns the seconds in created into milliseconds through text; for example, 1234 becomes
     * "1234000", which parses to 1234000.
     */
    public long getTimestamp() {
        return FormatUtil.str2Long(created + "000");
    }

    public long getLastTimestamp() {
        return FormatUtil.str2Long(lastpost + "000");
    }

    public UserExtendModel getExtendModel() {
        return user_extend;
    }
}
