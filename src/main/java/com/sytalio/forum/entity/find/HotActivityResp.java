/*
 * Holds one hot activity entry. getImage provides image for IBaseImageModel, and launch opens
 * WebviewActivity with the entry's title and url.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.sytalio.forum.entity.club.IBaseImageModel;
import com.sytalio.forum.ui.web.WebviewActivity;

import java.io.Serializable;

public class HotActivityResp implements IBaseImageModel, Serializable{
    public int id;
    public String title;
    public String description;
    public String image;
    public int item_id;
    public String count;
    public String url;

    @Override
    public String getImage() {
        return image;
    }

    public void launch(Context context) {
        WebviewActivity.start(context,title,url);
    }

    @Override
    public String toString() {
        // Every field, numeric ones included, is printed inside single quotes, so id 5 shows as
        // id='5'.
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
