/*
 * Models one recent question on top of HomeBaseModel's author fields. launchDetail opens either
 * the paid or the free ask detail, depending on whether an expert is attached.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.ask.util.AskWebUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class LatestAskModel extends HomeBaseModel implements Serializable {

    public int id;

    /**
     * 标题
     */
    public String title = "";

    /**
     * 回复
     */
    public int replies;

    /**
     * 内容
     */
    public String descrip = "";

    /**
     * 图片
     */
    public ArrayList<String> images = new ArrayList<>();

    public int image_num;

    /**
     * 是否是认证用户
     */
    public RecommendExpertInfoModel expert;

    public void launchDetail(Context context) {
        // With an expert, the numeric id goes to the paid detail; without one, the id is turned
        // into text for the free detail url.
        if (expert != null) {
            AskWebUtil.launchChargeAskDetail(context, id);
        } else {
            AskWebUtil.launchFreeAskDetailUrl(context, String.valueOf(id));
        }
    }

    public ArrayList<String> getImageUrls() {
        // Returns the live list, not a copy, so changes made by the caller show in this model.
        return images;
    }

    @Override
    public String toString() {
        return "LatestAskModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", uid=" + uid +
                ", is_follow=" + is_follow +
                ", replies=" + replies +
                ", descrip='" + descrip + '\'' +
                ", avatar='" + avatar + '\'' +
                ", images=" + images +
                ", image_num=" + image_num +
                ", nickname='" + nickname + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", expert=" + expert +
                '}';
    }
}
