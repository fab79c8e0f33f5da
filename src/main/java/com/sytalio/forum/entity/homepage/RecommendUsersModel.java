/*
 * Holds one recommended user's id, avatar, nickname, source text and follow flag, plus a local
 * checked flag used for selection.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;

/**
 * 推荐大牛
 */
public class RecommendUsersModel implements Serializable {
    public long   uid;
    public String avatar       = "";
    public String nickname     = "";
    public String source_desc  = "";
    /**
     * Only 1 counts as followed; PetRecommendResp's follow handler overwrites this value.
     */
    public int    is_follow;
    /**
     * Starts true and is left out of toString.
     */
    public boolean isChecked = true;

    /**
     * 是否已关注
     */
    public boolean isFollow() {
        return is_follow == 1;
    }

    @Override public String toString() {
        return "RecommendUsersModel{" +
                "uid=" + uid +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", source_desc='" + source_desc + '\'' +
                ", is_follow=" + is_follow +
                '}';
    }
}
