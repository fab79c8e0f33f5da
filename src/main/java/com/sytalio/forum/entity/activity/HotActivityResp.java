/*
 * Carries one hot-activity item as parsed from the hot activity reply; count is held as a String
 * here, unlike the int count in ActivityModel.
 */
package com.sytalio.forum.entity.activity;

import java.io.Serializable;

/**
 * 热门活动Resp
 */
public class HotActivityResp implements Serializable {
    public int id;
    public String title;
    public String description;
    public String image;
    public int item_id;
    public String count;
    public String url;

    @Override
    public String toString() {
        // Quotes every field, the int id and item_id too, so an id of 5 prints as id='5'.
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
