/*
 * Video item of the latest-content feed, adding an id, thumbnail, text, tags and a play length in
 * seconds that getDuration formats for display.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.utils.GMDateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ContentLatestVideoModel  extends ContentLatestBaseModel implements Serializable {
    public String id;             //视频ID
    public String thumb;        //缩略图
    public String content;      //内容
    public int duration;         //播放时长,单位:秒
    public ArrayList<Tags> tags; //标签

    public ContentLatestVideoModel() {
        id = "";
        thumb = "";
        content = "";
        tags = new ArrayList<>();
    }

    /**
     * Converts seconds to milliseconds for a Date and formats it with GMDateUtil.dateFormatMS,
     * e.g. 95 seconds becomes a Date 95000 ms after the epoch.
     */
    public String getDuration() {
        return GMDateUtil.getStringByFormat(new Date(duration * 1000), GMDateUtil.dateFormatMS);
    }
}
