/*
 * Video detail reply built on BaseDetailsModel. It adds the video's own URL, length, view count
 * and thumbnail, a formatter for the length and a builder for the share model.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.utils.GMDateUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 视频信息详情
 */

public class VideoInfoResp extends BaseDetailsModel implements Serializable {

    public String video_id="";   //视频id
    public String url="";	//视频链接
    public int duration;//时长
    public String views="";//播放数量
    public String thumb="";//视频截图地址


    public String getDuration(){
        // duration is treated as seconds, so 75 becomes a Date 75000 milliseconds from the epoch
        // before GMDateUtil formats it with dateFormatMS.
        Date date = new Date(duration * 1000);
        return GMDateUtil.getStringByFormat(date, GMDateUtil.dateFormatMS);
    }


    /**
     * The id comes from the caller, not from video_id. type is always 6 and the title is the
     * nickname, while uid, share and is_collect come from the base model.
     */
    public DetailShareModel getShare(String id) {//视频分享
        DetailShareModel shareModel = new DetailShareModel();
        shareModel.uid = this.uid;
        shareModel.id = id;
        shareModel.type = 6;
        shareModel.title = this.nickname;
        shareModel.imageUrl = this.thumb;
        shareModel.shareUrl = this.share;
        shareModel.isCollected = this.is_collect;
        return shareModel;
    }

    @Override
    public String toString() {
        return "VideoInfoResp{" +
                "url='" + url + '\'' +
                ", views=" + views +
                ", thumb='" + thumb + '\'' +
                ", duration=" + duration +
                '}';
    }
}
