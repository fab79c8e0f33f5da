/*
 * Models one item of the home video list, holding either a video or a pet video chosen by type,
 * with modelType marking pinned rows apart from normal ones. isSupport passes only when the
 * payload for the type is present, and getTimelLine renders showtime.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.utils.GMDateUtil;

import java.io.Serializable;

public class HomeVideoListModel implements Serializable {

    /**
     * 模型类型，默认是正常item类型
     */
    public static final int MODEL_TYPE_NORMAL = 0;

    /**
     *  置顶item类型
     */
    public static final int MODEL_TYPE_STICK = 1;

    /**
     * 模型类型，默认是正常item类型,   1：置顶item，0：正常item类型
     */
    public int  modelType = MODEL_TYPE_NORMAL;

    public static final int DATA_VIDEO = 6;
    public static final int DATA_PET_MARK_VIDEO = 19;

    public int created;

    /**
     * video  6
     * petvideo   19
     */
    public int type;
    public RecommendVideoModel video;
    public RecommendPetMarkVideoModel petvideo;

    public int showtime;

    public boolean isSupport() {
        // Any other type code, or a matching code with a null payload, gives false.
        return isVideo() || isPetMarkVideo();
    }

    public boolean isPetMarkVideo() {
        return type == DATA_PET_MARK_VIDEO && petvideo != null;
    }

    public boolean isVideo() {
        return type == DATA_VIDEO && video != null;
    }

    public String getTimelLine() {
        return GMDateUtil.getTimeDesc((long) showtime * 1000);
    }

}
