/*
 * Holds a shop's profile, collection state and video data. From these it derives a plain-text
 * story, a boolean collected flag and a DetailShareModel for sharing.
 */
package com.sytalio.forum.entity.shop_home;

import android.text.Html;

import com.sytalio.forum.entity.homepage.DetailShareModel;

import java.io.Serializable;

public class ShopResp implements Serializable {
    public int shop_id;
    public String name = "";
    public String image = "";
    public String slogan = "";
    public String desc = "";
    public String share_url = "";
    public int is_collect;

    public String telphone;
    public String story = "";// 故事介绍
    public String youku_key = "";// 优酷视频ID
    public String youku_cover = "";// 优酷视频封面

    public static final int STATUS_NO = 0;// 未收藏
    public static final int STATUS_YES = 1;// 收藏

    public String getFilterStory() {
        // Html.fromHtml parses the markup in story, and toString keeps only the text, so tags are
        // dropped from the shown story.
        return Html.fromHtml(story).toString();
    }

    public boolean isCollected() {
        // Only the value 1 counts as collected; 0 or any other code reads as false.
        return is_collect == STATUS_YES;
    }

    public void setCollect(boolean isCollect) {
        this.is_collect = isCollect ? STATUS_YES : STATUS_NO;
    }

    public DetailShareModel getShare() {
        DetailShareModel share = new DetailShareModel();
        // Prefixing "" turns the int into a string, so shop_id 42 becomes "42". type is fixed at
        // 9.
        share.id = "" + shop_id;
        share.title = name;
        share.type = 9;
        share.imageUrl = image;
        share.shareUrl = share_url;
        return share;
    }

    @Override
    public String toString() {
        return "ShopResp{" +
                "shop_id='" + shop_id + '\'' +
                "name='" + name + '\'' +
                "image='" + image + '\'' +
                "slogan='" + slogan + '\'' +
                "desc='" + desc + '\'' +
                "telphone='" + telphone + '\'' +
                '}';
    }
}
