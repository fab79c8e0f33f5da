/*
 * Holds one homepage activity entry with an id, an item id, an image, a count and two link fields,
 * url and newurl; toString labels newurl as newUrl.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;

public class ActivityModel implements Serializable {
    public int id;
    public int item_id;
    public String image;
    public String url;
    public int count;
    public String newurl;//新版本的跳转链接


    @Override
    public String toString() {
        return "ActivityModel{" +
                "id=" + id +
                ", item_id=" + item_id +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", count=" + count +
                ", newUrl='" + newurl + '\'' +
                '}';
    }
}
