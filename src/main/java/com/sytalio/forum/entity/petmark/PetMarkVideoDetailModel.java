/*
 * Serializable holder for one video's detail, read through PetMarkVideoResp; video_id, authorid
 * and message start empty, not null.
 */
package com.sytalio.forum.entity.petmark;

import java.io.Serializable;

/**
 * 宠家 - 视频详情
 */
public class PetMarkVideoDetailModel implements Serializable {

    public String video_id = "";
    public int is_follow;
    public String avatar;
    public String author;
    public String authorid = "";
    public String message = "";
    public long dateline;
    public int comment_count;
    public int count;

    public int views;

    public String video_url;
    public String image;
    /**
     * Length in seconds, which PetMarkVideoResp.getDuration turns into milliseconds.
     */
    public long duration;

    public String grouptitle;

    public int islike; // 喜欢
}
