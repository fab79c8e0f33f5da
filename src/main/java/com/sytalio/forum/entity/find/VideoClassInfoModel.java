/*
 * Serializable video entry with id, image, title and view count. type separates TYPE_COMMON from
 * TYPE_MORE and defaults to TYPE_COMMON, so an entry whose type is never set reads as 1.
 */
package com.sytalio.forum.entity.find;

import java.io.Serializable;

public class VideoClassInfoModel implements Serializable {

    public static final int TYPE_COMMON = 1;
    public static final int TYPE_MORE = 2;

    public int id;

    public String image;
    public String title;
    public int views;
    public int type = TYPE_COMMON;

    @Override
    public String toString() {
        return "VideoClassInfoModel{" +
                "id=" + id +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", views=" + views +
                ", type=" + type +
                '}';
    }
}
