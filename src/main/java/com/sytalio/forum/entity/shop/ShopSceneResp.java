/*
 * Carries one scene: string fields for id, title, images, the two colours and priority, plus an
 * image_list. It is Serializable and is subclassed by ShopHomeSceneResp.
 */
package com.sytalio.forum.entity.shop;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopSceneResp implements Serializable {
    /**
     * Every string starts as "" and image_list as an empty list, so a new instance has no null
     * fields.
     */
    public String id = "";
    public String title = "";
    public String image = "";
    public String sub_image = "";
    public String after_color = "";
    public String before_color = "";
    public String priority = "";
    public ArrayList<String> image_list = new ArrayList<>();

    @Override
    public String toString() {
        return "ShopSceneResp{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", sub_image='" + sub_image + '\'' +
                ", after_color='" + after_color + '\'' +
                ", before_color='" + before_color + '\'' +
                ", priority='" + priority + '\'' +
                '}';
    }
}
