/*
 * Adds forum-post fields to BaseListModel: thread id, subject, body text, images, reply counts,
 * share link, tags and forum info. It also opens the post detail screen by handing the thread id
 * to ClubPostDetailActivity. Strings and lists default to empty values, so a list item can be
 * bound without null checks.
 */
package com.sytalio.forum.entity.base;

import android.content.Context;

import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;

/** 帖子基础类 */
public class BasePostListModel extends BaseListModel implements Serializable {
    public String tid = ""; // 主题ID
    public String subject = ""; //标题
    public String firstPost = ""; //第一个回帖内容(文章正文)
    public String post_img_count = ""; //"下面帖子图片数量"
    public ArrayList<String> post_img_arr = new ArrayList<>(); //帖子里面的图片
    public int replies; //回复数
    public int commentcount; //回复数
    public String share = "";
    public ArrayList<Tags> tags = new ArrayList<>();
    public String fid = "";
    public String forum_name = "";

    /**
     * Returns the model's own list, not a copy, so changes made by the caller also change this
     * post.
     */
    public ArrayList<String> getImageUrls() {
        return post_img_arr;
    }

    /**
     * Lists the inherited base fields first and then the post fields, for logging.
     */
    @Override
    public String toString() {
        return "BasePostListModel{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", created='" + created + '\'' +
                ", views='" + views + '\'' +
                ", is_follow=" + is_follow +
                ", islike=" + islike +
                ", likecount='" + likecount + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", tags=" + tags +
                ", is_collect=" + is_collect +
                ", user_extend=" + user_extend +
                ", tid='" + tid + '\'' +
                ", subject='" + subject + '\'' +
                ", firstPost='" + firstPost + '\'' +
                ", post_img_count='" + post_img_count + '\'' +
                ", replies=" + replies +
                ", commentcount=" + commentcount +
                ", share='" + share + '\'' +
                "fid='" + fid + '\'' +
                "forum_name='" + forum_name + '\'' +
                '}';
    }

    /**
     * Navigation needs only the thread id; tid defaults to "" so a model built without server data
     * still passes a non-null string.
     */
    public void launchDetail(Context context) {
        ClubPostDetailActivity.launch(context, String.valueOf(tid));
    }
}
