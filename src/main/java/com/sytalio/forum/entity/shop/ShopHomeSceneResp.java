/*
 * Extends the scene record with a goods_info list of GoodsResp, which starts as an empty list
 * rather than null.
 */
package com.sytalio.forum.entity.shop;

import java.util.ArrayList;

public class ShopHomeSceneResp extends ShopSceneResp {
    public ArrayList<GoodsResp> goods_info = new ArrayList<>();

    @Override
    public String toString() {
        // The text matches ShopSceneResp.toString, so goods_info and image_list do not appear in
        // it.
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
