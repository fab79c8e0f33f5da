/*
 * Adds the diary-specific fields to the shared list-item fields of BaseListModel: text, original
 * images, thumbnails, comment count, event images, embedded comments and a share URL. Collections
 * and strings start as empty values rather than null, so list screens can read them without null
 * checks when the server leaves them out. Comments are stored as BaseCommentListModel, so each one
 * carries its own delete and ownership logic.
 */
package com.sytalio.forum.entity.base;

import com.google.gson.annotations.SerializedName;
import com.sytalio.forum.entity.homepage.DiaryImageModel;
import com.sytalio.forum.entity.homepage.Tags;

import java.io.Serializable;
import java.util.ArrayList;

/** 日记基础类 */
public class BaseDiaryListModel extends BaseListModel implements Serializable {
    public String id = ""; // 对于话题来说是日记的唯一ID

    public String content = ""; //日记的文字内容
    public String image = "";    //日记的原图
    public ArrayList<String> images = new ArrayList<>();//日记的原图
    public ArrayList<String> thumbs = new ArrayList<>(); //日记的缩略图
    /**
     * Gson reads the count from either "comment_count" or "commentcount", so both server spellings
     * fill this field; when serializing, Gson writes it as "comment_count".
     */
    @SerializedName(value = "comment_count", alternate = {"commentcount"})
    public String comment_count = "";
    public DiaryImageModel event_images; //和活动相关的识图

    /**
     * Each entry is a full comment model, so callers can ask it isCanDelete or setDelete directly.
     */
    public ArrayList<BaseCommentListModel> commentlist = new ArrayList<>(); // 日记评论
    public String share = ""; //话题的日记分享跳转url

    public ArrayList<Tags> tags = new ArrayList<>();

    /**
     * Returns the raw string as the server sent it, without parsing it as a number, so an empty
     * string is passed through.
     */
    public String getCommentCount() {
        return comment_count;
    }


    /**
     * Prints the inherited BaseListModel fields first, then the diary fields, so one log line
     * shows the whole item.
     */
    @Override
    public String toString() {
        return "BaseDiaryListModel{" +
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
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", images=" + images +
                ", thumbs=" + thumbs +
                ", comment_count='" + comment_count + '\'' +
                ", event_images=" + event_images +
                ", commentlist=" + commentlist +
                ", share='" + share + '\'' +
                '}';
    }
}
