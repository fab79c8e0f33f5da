/*
 * Adds a like count to the inherited award fields; toString prints only likecount.
 */
package com.sytalio.forum.entity.homepage;

import com.sytalio.forum.entity.award.AwardModel;

import java.io.Serializable;

public class SharelikeResp extends AwardModel implements Serializable {
    public int likecount;

    @Override public String toString() {
        return "SharelikeResp{" +
                "likecount=" + likecount +
                '}';
    }
}
