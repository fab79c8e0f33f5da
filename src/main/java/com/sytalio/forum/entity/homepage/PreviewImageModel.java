/*
 * Carries one diary image entry for the preview screen. It holds server fields such as the image
 * URLs, the like and comment counts and the users who liked it, plus currentPosition, a field the
 * client sets itself. getTimestamp turns the ten-digit seconds string into milliseconds.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.FormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志图片预览
 */

public class PreviewImageModel implements Serializable {
    public String uid = "";
    /**
     * 图片url地址
     */
    public ArrayList<String> images = new ArrayList<String>();
    /**
     * 图片id
     */
    public String id = "";
    /**
     * 配图文字
     */
    public String content = "";
    /**
     * 拍摄时间，十位时间戳
     */
    public String time = "";
    /**
     * 点赞次数，exp:231
     */
    public int likecount;
    public boolean is_like; // 是否点赞

    /**
     * 分享信息
     */
    public String share = "";

    /**
     * 点赞用户
     */
    public List<PraiseAvatarModel> likeusers;

    /**
     * 回复条数
     */
    public int commentcount;
    //####################上面为后台提供，下面为自定义字段
    /**
     * 记录当前选择的图片默认位置
     */
    public int currentPosition;

    public long getTimestamp() {
        // Appending "000" multiplies by 1000 as text, so "1234567890" becomes 1234567890000
        // milliseconds without any arithmetic.
        return FormatUtil.str2Long(time + "000");
    }

    @Override
    public String toString() {
        return "PreviewImageModel{" +
                "uid='" + uid + '\'' +
                ", images=" + images +
                ", id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", likecount=" + likecount +
                ", is_like=" + is_like +
                ", share='" + share + '\'' +
                ", likeusers=" + likeusers +
                ", commentcount=" + commentcount +
                ", currentPosition=" + currentPosition +
                '}';
    }
}
