/*
 * A serializable topic entry holding an id, subject and image. launch opens the hot topic detail
 * screen for its id, so id must be filled first.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.tab_find.topic.HotTopicDetailActivity;

import java.io.Serializable;

/**
 * 通用_主题
 */
@SuppressWarnings("serial")
public class ThemeModel implements Serializable {
    public int id;
    public String subject = "";
    public String image = "";

    public void launch(Context context) {
        HotTopicDetailActivity.launch(context, id);
    }

    @Override
    public String toString() {
        return "ThemeModel{" +
                "id=" + id +
                ", subject='" + subject + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
