/*
 * Holds one thread as shown on a club detail page: forum, author, counters, images, tags and
 * follow state, all read through getters. Times arrive as strings of Unix seconds, and the
 * timestamp getters turn them into milliseconds by appending three zeros before parsing.
 * setLastpost writes the value back in seconds, so getLastTimestamp reads it in the same unit.
 */
package com.sytalio.forum.entity.club;

import android.text.SpannableString;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ClubDetailPostModel implements Serializable {
    private String fid;
    private String forum_name;
    private String tid;
    private String lastpost;// 最后发表时间

    private String author;
    private String authorid;
    private String avatar;// 头像
    private String dateline;
    private String subject = "";
    private String typeid;
    private String typename;
    private String views;
    private String replies;
    /**
     * Starts empty rather than null, so getPost_img can read its size even when no images were
     * supplied.
     */
    private ArrayList<ClubDetailPostImageModel> post_img = new ArrayList<ClubDetailPostImageModel>();
    /**
     * Stored separately from post_img and returned as given; nothing here derives it from the list
     * size.
     */
    private int post_img_count;
    private String grouptitle;
    private int attachment;
    private int is_follow;// 0=未关注,1=关注

    public UserExtendModel user_extend;// 用户个人信息
    public ArrayList<ClubTags> tags;// 话题标签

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
     * Appends "000" to the seconds string before parsing; for example, dateline "1234" becomes
     * 1234000 milliseconds.
     */
    public long getTimestamp() {
        return FormatUtil.str2Long(dateline + "000");
    }

    public long getLastTimestamp() {
        return FormatUtil.str2Long(lastpost + "000");
    }

    /**
     * Wraps the subject, which defaults to the empty string, in a new SpannableString on each
     * call, so callers can add spans to the result without affecting the stored text.
     */
    public SpannableString getSubject() {
        return new SpannableString(subject);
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

    public int getAttachment() {
        return attachment;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * Copies at most maxImage images from the front of the list into a new list. With 5 images and
     * maxImage 3, the loop runs 3 times; a limit of zero or less gives an empty list. Changing the
     * result does not alter post_img.
     */
    public ArrayList<ClubDetailPostImageModel> getPost_img(int maxImage) {
        ArrayList<ClubDetailPostImageModel> imgs = new ArrayList<>();

        int size = Math.min(maxImage, post_img.size());
        for (int i=0; i < size; i++){
            imgs.add(post_img.get(i));
        }
        return imgs;
    }

    public int getPost_img_count() {
        return post_img_count;
    }

    public ArrayList<ClubTags> getTags() {
        return tags;
    }

    public void setTags(ArrayList<ClubTags> tags) {
        this.tags = tags;
    }

    /**
     * Stores whole seconds and drops the milliseconds; for example, a Date at 1234567 ms is stored
     * as "1234", which getLastTimestamp reads back as 1234000.
     */
    public void setLastpost(Date lastpost) {
        this.lastpost = String.valueOf(lastpost.getTime() / 1000);
    }

    @Override
    public String toString() {
        return "ClubDetailPostModel{" +
                "fid='" + fid + '\'' +
                ", forum_name='" + forum_name + '\'' +
                ", tid='" + tid + '\'' +
                ", lastpost='" + lastpost + '\'' +
                ", author='" + author + '\'' +
                ", authorid='" + authorid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", dateline='" + dateline + '\'' +
                ", subject='" + subject + '\'' +
                ", typeid='" + typeid + '\'' +
                ", typename='" + typename + '\'' +
                ", views='" + views + '\'' +
                ", replies='" + replies + '\'' +
                ", post_img=" + post_img +
                ", post_img_count=" + post_img_count +
                ", grouptitle='" + grouptitle + '\'' +
                ", attachment=" + attachment +
                ", is_follow=" + is_follow +
                ", user_extend=" + user_extend +
                '}';
    }
}
