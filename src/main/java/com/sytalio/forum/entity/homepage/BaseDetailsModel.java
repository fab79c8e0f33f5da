/*
 * Shared detail data for a post-like item: author, content, counts, tags and the viewer's follow,
 * collect and like state. Follow and collect travel as ints compared with STATUS_YES and
 * STATUS_NO, while like is a plain boolean, and the accessors convert between the int fields and
 * booleans. getTimestamp turns the seconds string in created into milliseconds, and isHaveAuth
 * reads the optional user_extend.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseDetailsModel implements Serializable {
    /**
     * 是否关注,是否收藏,是否点赞，是否展示用户认证信息
     */
    public static final int STATUS_YES = 1;
    public static final int STATUS_NO = 0;

    public String uid;
    public String avatar;
    public String nickname;
    public String location;
    public String created;
    public String content;
    public int likecount;
    public ArrayList<PraiseAvatarModel> likeusers;
    public ArrayList<Tags> tags = new ArrayList<>();

    public String share;// 分享标题


    public boolean is_liked; // 是否点赞
    public int is_follow;
    public int is_collect;

    public int commentcount; // 评论数量

    public String grouptitle; // 标签


    public String medal_frame = ""; //头像框

    /*扩展信息*/
    public UserExtendModel user_extend;

    /**
     * Appends three zeros to the seconds text instead of multiplying, e.g. "1600000000" becomes
     * 1600000000000; a null created becomes the text "null000", whose result depends on
     * FormatUtil.str2Long.
     */
    public long getTimestamp() {
        // 秒转毫秒
        return FormatUtil.str2Long(created + "000");
    }

    /**
     * True only for exactly STATUS_YES; 0 or any other value reads as not followed.
     */
    public boolean isFollow() {
        return is_follow == STATUS_YES;
    }

    public void setFollow(boolean isFollow) {
        is_follow = isFollow ? STATUS_YES : STATUS_NO;
    }


    public boolean isCollect() {
        return is_collect == STATUS_YES;
    }

    public void setCollect(boolean isCollect) {
        is_collect = isCollect ? STATUS_YES : STATUS_NO;
    }

    /**
     * True only when user_extend exists and carries rauth_info.
     */
    public boolean isHaveAuth(){
        if(user_extend == null) {
            return false;
        }

        if(user_extend.rauth_info != null){
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "BaseDetailsModel{" +
                "uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", location='" + location + '\'' +
                ", created='" + created + '\'' +
                ", content='" + content + '\'' +
                ", likecount=" + likecount +
                ", likeusers=" + likeusers +
                ", tags=" + tags +
                ", share='" + share + '\'' +
                ", is_follow=" + is_follow +
                ", commentcount=" + commentcount +
                ", is_liked=" + is_liked +
                ", is_collect=" + is_collect +
                ", user_extend=" + user_extend +
                '}';
    }
}
