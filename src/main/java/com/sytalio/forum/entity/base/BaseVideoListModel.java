/*
 * Adds video fields to BaseListModel, formats the duration in seconds for display, and opens the
 * video detail screen by its numeric id.
 */
package com.sytalio.forum.entity.base;

import android.content.Context;

import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/** 视频基础类 */
public class BaseVideoListModel extends BaseListModel implements Serializable {
    public int id;      //id
    public String content = "";  //视频简介
    public String thumb = "";  //视频图片
    public int duration;  //视频时长/秒
    public int commentcount; 	//参与人数
    public ArrayList<Tags> tags = new ArrayList<>();

    public String getDuration() {
        // The seconds are multiplied by 1000 to make a Date in milliseconds, then formatted with
        // GMDateUtil.dateFormatMS; for example 125 seconds becomes a Date at 125000 ms.
        return GMDateUtil.getStringByFormat(new Date(duration * 1000), GMDateUtil.dateFormatMS);
    }

    public void launchDetail(Context context){
        VideoDetailsActivity.launch(context, String.valueOf(id));
    }
}
