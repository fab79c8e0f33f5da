/*
 * Holds one entry of the user's message list as the server returns it. isNew and getTime turn the
 * raw read flag and the second-based creation time into values ready for display.
 */
package com.sytalio.forum.entity.message;

import com.gm.common.utils.NumberUtil;
import com.gm.lib.utils.TimeUtil;

import java.io.Serializable;

/**
 * 个人消息列表
 */
public class NoticesResp implements Serializable {

    public String uid = ""; // 用户id
    public String title = "";
    public int type; // 消息类型
    public String mark = ""; // 备注
    public String content; // 消息内容
    public String image; // 图片资源
    public int url_type; // 链接类型:0 为外链，1 为 post
    public String url; // url 具体地址
    public int isnew; // 是否阅读：0 为未读
    public String created; // 消息创建时间 unix 时间戳

    public static final int URL_TYPE_URL = 0;
    public static final int URL_TYPE_POST = 1;

    /**
     * Only 0 counts as unread, so any nonzero isnew value counts as read.
     */
    public boolean isNew(){
        return isnew == 0;
    }

    /**
     * Appending three zeros turns seconds into milliseconds as text, so created "12" is parsed as
     * 12000 before TimeUtil formats it.
     */
    public String getTime(){
        // 秒级时间戳补齐为毫秒
        return TimeUtil.format(NumberUtil.parseLong(created + "000"));
    }

    @Override
    public String toString() {
        return "NoticesResp{" +
                "uid='" + uid + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", mark='" + mark + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", url_type='" + url_type + '\'' +
                ", url='" + url + '\'' +
                ", isnew=" + isnew +
                ", created='" + created + '\'' +
                '}';
    }
}
