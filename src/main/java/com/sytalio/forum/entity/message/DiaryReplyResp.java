/*
 * A diary reply entry that adds the diary id and a list of images to the base message fields, with
 * helpers for the first image and a millisecond timestamp.
 */
package com.sytalio.forum.entity.message;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.volley.entity.ImageUrlModel;

import java.util.List;

/**
 * 日记回复全部返回model
 */
public class DiaryReplyResp extends BaseMessageModel  {
    public static final long serialVersionUID = 1l;
    public String diary_id;//日记id
    public List<ImageUrlModel> image;

    public String getImage() {
        // Returns the first image's url, or an empty string when the list is null or empty, so
        // callers need no null check.
        return image != null && image.size() > 0 ? image.get(0).url : "";
    }

    public List<ImageUrlModel> getImageList() {
        return image;
    }

    /**
     * 获取long型时间戳
     *
     * @return 时间戳(Java专用)
     */
    public long getTimestamp() {
        return FormatUtil.str2Long(dateline + "000");
    }

    @Override
    public String toString() {
        return "DiaryReplyResp{" +
                "diary_id='" + diary_id + '\'' +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", comment='" + comment + '\'' +
                ", dateline='" + dateline + '\'' +
                ", image=" + image +
                '}';
    }
}
