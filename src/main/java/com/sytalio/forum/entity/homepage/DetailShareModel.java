/*
 * Share data for detail pages, adding content, author and collection fields to BaseShareModel;
 * DiaryModel and DiaryInfoResp fill it from their own fields.
 */
package com.sytalio.forum.entity.homepage;

import com.sytalio.forum.entity.share.BaseShareModel;

/**
 * 详情页需要分享的字段集合
 *
 */
public class DetailShareModel extends BaseShareModel {

    public String id;       //内容ID
    public String uid; //用户ID
    public String avatar;
    public String nickname;
    /**
     * 1 means collected; the diary getShare methods copy it from is_collect.
     */
    public int isCollected = 0;    //是否已收藏
    public int content_type;    //内容类型
    public String qrcode_url;   //分享二维码图片地址


    public DetailShareModel() {
        this.id = "";
        this.uid = "";

    }

    /**
     * Includes only id, uid and isCollected.
     */
    @Override
    public String toString() {
        return "DetailShareModel{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", isCollected=" + isCollected +
                '}';
    }
}
