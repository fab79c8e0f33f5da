/*
 * Models one item of the companion-travel list, keyed by type to a post, video, pet-knowledge or
 * pet-video payload. isSupport accepts only those four kinds, and only when the payload is
 * non-null; showtime feeds the relative time text.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.utils.GMDateUtil;

import java.io.Serializable;

public class HomeTravelModel implements Serializable {

    public static final int DATA_POST = 1;
    public static final int DATA_VIDEO = 6;

    /***
     * 18：宠物知识， 19：宠物视频
     */
    public static final int DATA_PET_MARK_ARTICLE = 18;
    public static final int DATA_PET_MARK_VIDEO = 19;

    public int created;

    /**
     * video  6
     * post   1
     * ask    8
     * petcms   18
     * petvideo   19
     */
    public int type;
    /**
     * The ask code 8 is listed above but has no field or check here, so such items fail isSupport.
     */
    public RecommendPostModel post;
    public RecommendVideoModel video;


    public RecommendPetMarkArticleModel petcms;
    public RecommendPetMarkVideoModel petvideo;
    public int showtime;

    public boolean isSupport() {
        return isPost() || isVideo() || isPetMarkArticle() || isPetMarkVideo();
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

    public String getTimelLine() {
        // The long cast keeps the seconds-to-milliseconds product from overflowing int.
        return GMDateUtil.getTimeDesc((long) showtime * 1000);
    }

    public int getID() {
        return 0;
    }
}
