/*
 * Holds one entry of a profile's liked-items list, parsed from the UpvoteModel array that
 * UpvoteReq asks for. Apart from the class name and a non-null default for the creator nickname,
 * its fields and methods match CollectionModel. isLike reads is_like as a boolean, and setLike
 * keeps is_like and thread_like_num in step when the user changes the like locally.
 */
package com.sytalio.forum.entity.user_profile;

import java.io.Serializable;

/**
 * 他人个人中心的点赞
 */
public class UpvoteModel implements Serializable {
    public int tid = 0;                                    // 帖子id
    public int thread_pid = 0;                             // 实际跳转到的回帖id
    public String thread_image_cover = "";                 // 帖子封面图
    public String thread_creator_avatar = "";              // 创建者头像
    /**
     * Defaults to an empty string, so it is never null unless the response sends null.
     */
    public String thread_creator_nickname = "";            // 创建者昵称；仅在收藏和点赞显示（下同）
    public String thread_title = "";                       // 帖子标题
    public String thread_content = "";                     // 帖子内容
    public int thread_comment_num = 0;                     // 帖子被评论数
    public int thread_like_num = 0;                        // 帖子被点赞数
    public int is_like = 0;                                // 是否已点赞，1为已赞，0为未赞
    public int thread_author_uid = 0;                      // 楼主id，可以跟页面中的用户id进行验证
    public int is_video = 0;                               // 是否有视频，1为是，0为否
    public int created;                                    // 收藏时间，精确到秒
    public int type;                                       // 收藏类型，1为问题的回复，0为帖子

    /**
     * Only 1 reads as liked; any other value reads as not liked.
     */
    public boolean isLike() {
        if (is_like == 1) {
            return true;
        }
        return false;
    }

    /**
     * Changes thread_like_num by one on each call with no check of the current flag, so call it
     * only on a real change. Example: is_like 1 and thread_like_num 4; setLike(false) gives 0 and
     * 3, and a second setLike(false) would give 2.
     */
    public void setLike(boolean isLike) {
        if (isLike) {
            this.is_like = 1;
            this.thread_like_num++;
        } else {
            this.is_like = 0;
            this.thread_like_num--;
        }
    }

    @Override
    public String toString() {
        // Shows the like count as it stands after any local setLike calls, not as first received.
        return "UpvoteModel{" +
                "tid=" + tid +
                ", thread_pid=" + thread_pid +
                ", thread_image_cover='" + thread_image_cover + '\'' +
                ", thread_creator_avatar='" + thread_creator_avatar + '\'' +
                ", thread_creator_nickname='" + thread_creator_nickname + '\'' +
                ", thread_title='" + thread_title + '\'' +
                ", thread_content='" + thread_content + '\'' +
                ", thread_comment_num=" + thread_comment_num +
                ", thread_like_num=" + thread_like_num +
                ", is_like=" + is_like +
                ", thread_author_uid=" + thread_author_uid +
                ", is_video=" + is_video +
                ", created=" + created +
                ", type=" + type +
                '}';
    }
}
