/*
 * Holds one browsing-history item, which is either a reply or a basic-info record depending on
 * info_type. It carries display fields plus a like flag and a like count, and setLike changes both
 * together so the shown count follows the flag.
 */
package com.sytalio.forum.entity.user_profile;

import java.io.Serializable;

/**
 * 我爱我家浏览记录
 */
public class RecordModel implements Serializable {
    public int info_id = 0;                   // 基础资料或者帖子的id
    public int info_type;                     // id类型，0是回复，1是基础资料
    /**
     * Read together with info_type: a reply item needs both info_id and pid to open the exact
     * reply.
     */
    public int pid = 0;                       // pid，跳转到具体回复时需要
    public String image = "";                 // 图片地址
    public String content = "";               // 标题或者回复内容
    public int uid = 0;                       // 用户id
    public String nickname = "";              // 昵称或者楼主昵称
    public String avatar = "";                // 头像或者楼主头像
    public int like_num = 0;                  // 点赞数
    public int is_like = 0;                   // 是否已点赞，1为是，0为否
    public int is_video = 0;                  // 是否有视频，info_type为0时有效
    public int view_num = 0;                  // 浏览量
    public int created;                       // 浏览时间

    /**
     * Only 1 reads as liked; 0 or any other value reads as not liked.
     */
    public boolean isLike() {
        if (is_like == 1) {
            return true;
        }
        return false;
    }

    /**
     * Changes like_num by one on each call without checking is_like first, so call it only when
     * the state actually flips. Example: is_like 0 and like_num 9; setLike(true) gives 1 and 10.
     */
    public void setLike(boolean isLike) {
        if (isLike) {
            this.is_like = 1;
            this.like_num++;
        } else {
            this.is_like = 0;
            this.like_num--;
        }
    }

    @Override
    public String toString() {
        // created is printed as the raw number the server sent, with no formatting.
        return "RecordModel{" +
                "info_id=" + info_id +
                ", info_type=" + info_type +
                ", pid=" + pid +
                ", image='" + image + '\'' +
                ", content='" + content + '\'' +
                ", uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", like_num=" + like_num +
                ", is_like=" + is_like +
                ", is_video=" + is_video +
                ", view_num=" + view_num +
                ", created=" + created +
                '}';
    }
}
