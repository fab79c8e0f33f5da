/*
 * A video reply entry that adds the video id and a single image string to the base message fields,
 * plus a millisecond timestamp helper.
 */
package com.sytalio.forum.entity.message;

import com.gm.common.utils.FormatUtil;

/**
 * 视频回复全部返回model
 */
public class VideoReplyResp extends BaseMessageModel {
    public static final long serialVersionUID = 1l;
    public String video_id;//视频id
    /**
     * Unlike in DiaryReplyResp, image here is one string rather than a list, so there is no
     * first-image helper.
     */
    public String image;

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
        return "VideoReplyResp{" +
                "video_id='" + video_id + '\'' +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", comment='" + comment + '\'' +
                ", dateline='" + dateline + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
