/*
 * Holds one recommended video thread as returned by the server. It carries ids, author, text,
 * images and their size, the video URL and duration, tags, and counters for likes, replies and
 * collections. Flags arrive as 0 or 1 ints: isFollow and isLike read them as booleans, and the
 * setters write them back, with setLike also changing like_num. isCanDelete and isCanAddCream
 * derive permissions from is_admin and the signed-in user's uid.
 */
package com.sytalio.forum.entity.club;

import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.entity.tag.TagModel;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendVideoResp implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable as long as the field layout stays
     * compatible.
     */
    public static final long serialVersionUID = 1L;
    /**
     * 是否精华(0=否，1=是)
     */
    public int digest = 0;
    public int is_follow;
    /**
     * 是否点赞(0=否，1=是)
     */
    public int is_like;
    public int tid;
    public ArrayList<PostImageModel> images;
    public int image_width = 0;
    public int image_height = 0;
    public int is_collect;
    public String subject;
    public String content;
    public int content_type;
    /**
     * 点赞数量
     */
    public int like_num;
    public String avatar;
    public int collect;
    public Object location;
    public int pid;
    public int duration;
    public String video_url;
    public int uid;
    public String username;
    public int replies; //评论数量
    public int dateline;
    public String show_time;
    public ArrayList<TagModel> tags = new ArrayList<>(); //帖子tag
    public ArrayList tag_info;
    public int is_admin;
    public int message_type;
    public String share;
    public int group_title;
    public boolean isFollow() {
        // Only the value 1 means followed; any other value reads as not followed.
        return 1 == is_follow;
    }

    public void setFollow(boolean follow) {
        if (follow) {
            is_follow = 1;
        } else {
            is_follow = 0;
        }
    }
    public String getNickname() {
        return username;
    }
    public boolean isLike() {
        return is_like == 1;
    }

    /**
     * Liking adds one to like_num and unliking subtracts one. For example, a like followed by an
     * unlike takes 5 to 6 and back to 5.
     */
    public void setLike(boolean like) {
        if (like) {
            this.is_like = 1;
            like_num++;
        } else {
            this.is_like = 0;
            like_num--;
        }
    }

    public boolean isCanDelete() {
        // The double negative reduces to uid == UserUtil.getUid(). Deletion is allowed for admins,
        // or when uid matches the signed-in user.
        return is_admin != 0 || !(uid != UserUtil.getUid());
    }

    /**
     * Only admins get this permission. Unlike isCanDelete, having a matching uid is not enough.
     */
    public boolean isCanAddCream() {
        return is_admin != 0;
    }

    @Override
    public String toString() {
        return "PostDetailNewResp{" +
                "tid=" + tid +
                ", pid=" + pid +
                ", uid=" + uid +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", group_title=" + group_title +
                ", subject='" + subject + '\'' +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", video_url='" + video_url + '\'' +
                ", replies=" + replies +
                ", like_num=" + like_num +
                ", is_like=" + is_like +
                ", dateline=" + dateline +
                ", show_time='" + show_time + '\'' +
                ", tag_info=" + tag_info +
                ", is_collect=" + is_collect +
                ", collect=" + collect +
                ", is_admin=" + is_admin +
                ", digest=" + digest +
                ", is_follow=" + is_follow +
                ", share='" + share + '\'' +
                ", image_height=" + image_height +
                ", image_width=" + image_width +
                '}';
    }
}
