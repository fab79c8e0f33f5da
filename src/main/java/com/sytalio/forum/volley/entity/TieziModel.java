/*
 * Holds one thread as listed by the server, filled by Gson from matching field names and read
 * through getters only. post_img carries the thread's images as TieziImageModel entries, and
 * post_img_count holds their count as sent.
 */
package com.sytalio.forum.volley.entity;

import java.util.List;

public class TieziModel {

    private String fid;
    private String subject;
    private String typeid;
    private String typename;
    private String views;
    private String replies;
    private String author;
    private String avatar;
    private String authorid;
    private String tid;
    private String lastpost;
    private String grouptitle;

    private String forum_name;
    private int attachment;
    private int is_follow;
    private int post_img_count;
    private List<TieziImageModel> post_img;

    private String dateline;
    public String getFid() {
        return fid;
    }

    public String getForum_name() {
        return forum_name;
    }

    public String getTid() {
        return tid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * dateline is in seconds, and adding "000" turns it into milliseconds, so "45" gives 45000. A
     * null dateline becomes "null000" and throws NumberFormatException.
     */
    public long getTimestamp() {
        return Long.valueOf(dateline + "000");
    }


    public String getSubject() {
        return subject;
    }

    public String getTypeid() {
        return typeid;
    }


    public String getTypename() {
        return typename;
    }

    public String getViews() {
        return views;
    }

    public String getReplies() {
        return replies;
    }


    public String getLastpost() {
        return lastpost;
    }

    public String getGrouptitle() {
        return grouptitle;
    }


    /**
     * attachment and is_follow come back as the raw ints the server sends.
     */
    public int getAttachment() {
        return attachment;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public List<TieziImageModel> getPost_img() {
        return post_img;
    }

    public int getPost_img_count() {
        return post_img_count;
    }

}
