/*
 * Serializable diary entry in search results. It carries the text, image URLs, view and comment
 * counts as strings, and the author's id, avatar, nickname and group title, plus extended user
 * data and tags. Most string fields and both lists default to empty, so reading them needs no null
 * check; user_extend has no default and can be null.
 */
package com.sytalio.forum.entity.search;

import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultDiaryModel implements Serializable {

    public String id = "";
    public ArrayList<String> images = new ArrayList<String>();
    public String content = "";
    public String views = "";
    public String commentcount = "";
    /**
     * A plain int, unlike the string counts beside it, so it reads 0 when the reply omits it.
     */
    public int diary_img_count;// 日志图片数量
    public String uid = "";
    public String avatar = "";
    public String nickname = "";
    public String grouptitle = "";

    public UserExtendModel user_extend;
    public List<Tags> tags = new ArrayList<Tags>();

    /**
     * Returns the images list itself, so changes made by the caller also change this model.
     */
    public ArrayList<String> getImageUrls() {
        return images;
    }

    @Override
    public String toString() {
        return "SearchResultDiaryModel{" +
                "id='" + id + '\'' +
                ", images=" + images +
                ", content='" + content + '\'' +
                ", views='" + views + '\'' +
                ", commentcount='" + commentcount + '\'' +
                ", diary_img_count=" + diary_img_count +
                ", uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", user_extend=" + user_extend +
                ", tags=" + tags +
                '}';
    }
}
