/*
 * Page content of an activity: pictures, body text, share link, title, url and status, with
 * getShare turning them into share parameters.
 */
package com.sytalio.forum.entity.offline_activity;

import com.gm.common.utils.CollectionUtil;
import com.gm.share.ShareParamModel;
import com.sytalio.forum.entity.share.BaseShareModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 狗派对活动画面详细信息返回
 */
public class OfflineActivityContentResp implements Serializable {

    public ArrayList<String> picture = new ArrayList<>();
    public String content = "";
    public String share_link = "";
    public String title = "";
    public String url = "";
    public int status;

    /**
     * Builds a BaseShareModel of type 5 with the title and share_link. The first picture becomes
     * the share image only when CollectionUtil.isListMoreOne accepts the list; otherwise imageUrl
     * keeps its default.
     */
    public ShareParamModel getShare() {
        BaseShareModel share = new BaseShareModel();
        share.type = 5;
        share.title = title;
        if (CollectionUtil.isListMoreOne(picture)) share.imageUrl = picture.get(0);
        share.shareUrl = share_link;

        return share.getShare();
    }

    @Override
    public String toString() {
        return "OfflineActivityContentResp{" +
                "picture=" + picture +
                ", content='" + content + '\'' +
                ", share_link='" + share_link + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
