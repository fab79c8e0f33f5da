/*
 * Serializable hot topic item that serves image through IBaseImageModel and opens the topic detail
 * screen by its id. introduce and small_img start empty, while the other strings start null.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.sytalio.forum.entity.club.IBaseImageModel;
import com.sytalio.forum.ui.tab_find.topic.HotTopicDetailActivity;

import java.io.Serializable;

public class HotTopicResp implements Serializable, IBaseImageModel {
    public int id;
    public String title;
    public String description;
    public String image;
    public String introduce = "";
    public String small_img = "";
    public int item_id;
    public String count;
    public String url;

    @Override
    public String getImage() {
        return image;
    }

    /**
     * Only id is passed on, so changes to title or url do not affect what the detail screen opens.
     */
    public void launch(Context context) {
        HotTopicDetailActivity.launch(context, id);
    }

    @Override
    public String toString() {
        return "HotActivityResp{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", item_id='" + item_id + '\'' +
                ", count='" + count + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
