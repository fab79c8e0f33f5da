/*
 * Topic tag on content that meets IBaseTags from its own fields. getTopicID turns the int id into
 * text, so 42 becomes "42", and launch opens the topic detail screen with the id and title.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.tag.TagDetailListNewActivity;

import java.io.Serializable;

/**
 * 内容上的话题标签
 */
public class RecommendTagsModel implements IBaseTags, Serializable {

    public int id;

    public String title = "";

    public String url = "";

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTopicID() {
        return String.valueOf(id);
    }

    /** 打开话题详情 */
    public void launch(Context context) {
        TagDetailListNewActivity.launch(context, id, title);
    }
}
