/*
 * Holds one row of a profile's comment list. Each row pairs a reply (the reply_ fields) with the
 * first-level item it sits under (the first_ fields), and type says whether that item is a post or
 * a question. The like flag and first_like_num belong to that first-level item, and setLike keeps
 * them in step when the user likes or unlikes it locally.
 */
package com.sytalio.forum.entity.user_profile;

import java.io.Serializable;

/**
 * 个人中心我的评论model
 */
public class CommentModel implements Serializable {
    public String first_title = "";       // 从属回复（一级回复）的标题
    public String first_content = "";     // 从属回复（一级回复）的内容
    public String first_image = "";       // 从属回复（一级回复）的图片
    public int first_like_num = 0;
    public int first_comment_num = 0;
    public int first_tid = 0;             // 跳转到父级回复的帖子id
    /**
     * Like state of the first-level item; setLike changes it together with first_like_num.
     */
    public int is_like = 0;
    public int reply_uid = 0;             // 回复对应用户id
    public String reply_avatar = "";      // 回复对应用户头像
    public String reply_nickname = "";    // 回复对应用户昵称
    /**
     * Has no default and is not part of toString, so it can be null and does not show up in logs.
     */
    public String datetime;               // 评论时间
    public int type;                      // 从属回复的类型，为0时是帖子，为1时是问题
    public int reply_created = 0;         // 回复时间，精确到秒
    public int reply_id = 0;              // 该回复的id
    public String reply_content = "";     // 该回复的内容
    public String comment_content = "";   // 点赞成功时一起返回当时评论的内容
    public String comment_nickname = "";  // 点赞成功时一起返回当时评论的人的昵称
    public int comment_uid = 0;           // 点赞成功时一起返回当时评论的人的uid

    /**
     * Only the value 1 reads as liked; any other value reads as not liked.
     */
    public boolean isLike() {
        if (is_like == 1) {
            return true;
        }
        return false;
    }

    /**
     * Adjusts first_like_num by one on each call whatever the current flag, so call it only on a
     * real change. Example: is_like 1 and first_like_num 3; setLike(false) gives 0 and 2.
     */
    public void setLike(boolean isLike) {
        if (isLike) {
            this.is_like = 1;
            this.first_like_num++;
        } else {
            this.is_like = 0;
            this.first_like_num--;
        }
    }

    @Override
    public String toString() {
        // datetime is not included here, so logs show reply_created as raw seconds instead.
        return "CommentModel{" +
                "first_title='" + first_title + '\'' +
                ", first_content='" + first_content + '\'' +
                ", first_image='" + first_image + '\'' +
                ", first_like_num=" + first_like_num +
                ", first_comment_num=" + first_comment_num +
                ", first_tid=" + first_tid +
                ", is_like=" + is_like +
                ", reply_uid=" + reply_uid +
                ", reply_avatar='" + reply_avatar + '\'' +
                ", reply_nickname='" + reply_nickname + '\'' +
                ", reply_created=" + reply_created +
                ", reply_id=" + reply_id +
                ", reply_content='" + reply_content + '\'' +
                ", comment_content='" + comment_content + '\'' +
                ", comment_nickname='" + comment_nickname + '\'' +
                ", comment_uid=" + comment_uid +
                '}';
    }
}
