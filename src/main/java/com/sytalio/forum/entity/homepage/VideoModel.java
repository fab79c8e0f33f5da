/*
 * Video detail data built on HomeBaseModel, with its own id, content, thumbnail, URL, share link
 * and first comments. It adds a formatter for the length and a builder for the share model. uid,
 * nickname, is_collect, views and is_follow come from the base model.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.entity.base.BaseCommentListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * @Description: 视频信息
 */
@SuppressWarnings("serial")
public class VideoModel extends HomeBaseModel implements Serializable {

    public String id = "";   //视频id
    public String content = "";		//晒宠内容
    public int duration;//视频时长

    public String thumb = "";					//视频截图
    public String url = "";					//视频地址
    /**
     * Comment total sent as text, independent of commentlist.size().
     */
    public String commentcount = "";   //评论总数
    public ArrayList<BaseCommentListModel> commentlist = new ArrayList<BaseCommentListModel>();
    public String share = ""; //分享链接的地址

    /**
     * 获取视频时长
     */
    public String getDuration() {
        // Seconds are turned into milliseconds, so 90 becomes 90000, and the result is then
        // formatted with dateFormatMS.
        Date date = new Date(duration * 1000);
        return GMDateUtil.getStringByFormat(date, GMDateUtil.dateFormatMS);
    }

    public DetailShareModel getShare() {
        // Unlike VideoInfoResp.getShare, the id is this model's own id; type is always 6 and the
        // title is the nickname.
        DetailShareModel shareModel = new DetailShareModel();
        shareModel.uid = this.uid;
        shareModel.id = this.id;
        shareModel.type = 6;
        shareModel.title = this.nickname;
        shareModel.imageUrl = this.thumb;
        shareModel.shareUrl = this.share;
        shareModel.isCollected = this.is_collect;
        return shareModel;
    }

    @Override
    public String toString() {
        return "VideoModel{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", duration=" + duration +
                ", thumb='" + thumb + '\'' +
                ", url='" + url + '\'' +
                ", commentcount='" + commentcount + '\'' +
                ", views='" + views + '\'' +
                ", is_follow=" + is_follow +
                '}';
    }
}
