/*
 * Holds one entry of the home friends feed, where type says which of the five payload fields
 * carries the data. Each isX check needs both the matching type code and a non-null payload.
 * Callers can use isSupport to skip entries they cannot show before reading a field.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.utils.GMDateUtil;

import java.io.Serializable;

/**
 * 首页-朋友圈数据 列表返回值
 */
public class MomentsModel implements Serializable {

//    1、 帖子类型
//    6、 视频
//    8、 芯问类型

    public static final int DATA_POST = 1;  //帖子类型
    public static final int DATA_VIDEO = 6;  //视频
    public static final int DATA_QST = 8;   // 芯问

    public static final int DATA_PET_MARK_ARTICLE = 18;  //毛孩烙印帖子类型
    public static final int DATA_PET_MARK_VIDEO = 19;  //毛孩烙印视频类型


    public RecommendQstModel ask;
    public RecommendPostModel post;
    public RecommendVideoModel video;

    public RecommendPetMarkArticleModel petcms;
    public RecommendPetMarkVideoModel petvideo;

    public int created; //创建时间
    public int showtime; // 拼接可读文字
    public int type; // 表示具体数据在哪个字段里

    /**
     * isFreeQst and isChargeQst split isQst by ask.isFree(), so together they accept every
     * question entry. An unknown type such as 7, or type 1 with a null post, returns false.
     */
    public boolean isSupport() {
        return isPost() || isVideo() || isFreeQst() || isChargeQst()|| isPetMarkArticle()||isPetMarkVideo();
    }

    public boolean isPetMarkArticle() {
        return type == DATA_PET_MARK_ARTICLE && petcms != null;
    }


    public boolean isPetMarkVideo() {
        return type == DATA_PET_MARK_VIDEO && petvideo != null;
    }

    public boolean isPost() {
        return type == DATA_POST && post != null;
    }

    public boolean isVideo() {
        return type == DATA_VIDEO && video != null;
    }

    public boolean isQst() {
        return type == DATA_QST && ask != null;
    }

    public boolean isFreeQst() {
        // isQst runs first and short-circuits, so ask.isFree() is only called on a non-null ask.
        return isQst() && ask.isFree();
    }

    public boolean isChargeQst() {
        return isQst() && !ask.isFree();
    }

    public String getTimelLine() {
        // Treats showtime as seconds. The 1000L makes the product a long, since 1,500,000,000 ×
        // 1000 in int arithmetic would overflow past 2,147,483,647.
        return GMDateUtil.getTimeDesc(showtime * 1000L);
    }
}
