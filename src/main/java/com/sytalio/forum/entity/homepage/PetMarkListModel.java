/*
 * Holds one entry of the pet-mark list. It is a reduced form of MomentsModel, with only the
 * article and video payloads under the same codes, 18 and 19. Check isSupport before reading
 * petcms or petvideo, since each check needs both the type code and a non-null payload.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.utils.GMDateUtil;

import java.io.Serializable;

/**
 * 毛孩烙印列表返回值
 */
public class PetMarkListModel implements Serializable {


    public static final int DATA_PET_MARK_ARTICLE = 18;  //毛孩烙印帖子类型
    public static final int DATA_PET_MARK_VIDEO = 19;  //毛孩烙印视频类型

    public RecommendPetMarkArticleModel petcms;
    public RecommendPetMarkVideoModel petvideo;

    public int created; //创建时间
    public int showtime; // 拼接可读文字
    public int type; // 表示具体数据在哪个字段里

    public boolean isSupport() {
        return isPetMarkArticle() || isPetMarkVideo();
    }

    public boolean isPetMarkArticle() {
        return type == DATA_PET_MARK_ARTICLE && petcms != null;
    }


    public boolean isPetMarkVideo() {
        return type == DATA_PET_MARK_VIDEO && petvideo != null;
    }


    public String getTimelLine() {
        // Takes showtime as seconds and widens it to long milliseconds before formatting, so large
        // values cannot overflow int.
        return GMDateUtil.getTimeDesc(showtime * 1000L);
    }
}
