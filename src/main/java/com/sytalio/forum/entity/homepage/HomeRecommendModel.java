/*
 * Wraps one mixed home-feed entry whose type code decides which payload field is filled. Each is*
 * check pairs a type code with a non-null payload. isSupport ORs the post, video, free and paid
 * ask, ad and pet-knowledge checks, so the feed can skip entries it cannot show. getTimelLine
 * turns showtime seconds into a relative time text.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.utils.GMDateUtil;

import java.io.Serializable;

public class HomeRecommendModel implements Serializable {
    public static final int DATA_POST = 1;
    public static final int DATA_CLUB = 10;
    public static final int DATA_USERS = 11;
    public static final int DATA_GOODS = 12;
    public static final int DATA_AD = 13;
    public static final int DATA_VIDEO = 6;
    public static final int DATA_QST = 8;
    public static final int DATA_DISCOUNT = 14;

    /***
     * 18：宠物知识， 19：宠物视频
     */
    public static final int DATA_PET_MARK_ARTICLE = 18;
    public static final int DATA_PET_MARK_VIDEO = 19;

    /**
     *  置顶item类型
     */
    public static final int MODEL_TYPE_STICK = 1;

    /**
     * 模型类型，默认是正常item类型
     */
    public int  modelType;

    public int created;


    /**
     * video  6
     * post   1
     * ask    8
     * petcms   18
     * petvideo   19
     * discount  14
     */
    public int type;
    public RecommendPostModel post;
    public RecommendVideoModel video;
    public RecommendQstModel ask;
    public RecommendAdModel ad;
    public RecommendPetMarkArticleModel petcms;
    public RecommendPetMarkVideoModel petvideo;

    public int showtime;

    public boolean isSupport() {
        // The club, users, goods and discount codes have no check here, so such entries return
        // false.
        return isPost() || isVideo() || isFreeQst() || isChargeQst() || isAd() || isPetMarkArticle() || isPetMarkVideo();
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
        // isQst runs first, so ask is non-null before isFree is called.
        return isQst() && ask.isFree();
    }

    public boolean isChargeQst() {
        return isQst() && !ask.isFree();
    }

    public boolean isAd() {
        return type == DATA_AD && ad != null;
    }

    public String getTimelLine() {
        // Casts to long before multiplying, so large second counts do not overflow int when turned
        // into milliseconds.
        return GMDateUtil.getTimeDesc((long) showtime * 1000);
    }

}
