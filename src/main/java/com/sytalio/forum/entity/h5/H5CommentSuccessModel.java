/*
 * Serializable payload for a successful comment, holding an integer type code and the id of its
 * target. Every isX check first calls isValid, so an info_id of 0 or a type outside 1 to 5 makes
 * all of them false.
 */
package com.sytalio.forum.entity.h5;

import java.io.Serializable;

public class H5CommentSuccessModel implements Serializable {

    public int type; //1,帖子；2，视频；3，萌宝；4，楼层(帖子回复)；5，咨询

    public int info_id;

    /**
     * Example: type 4 with info_id 12 passes, while type 6 or info_id 0 fails.
     */
    public boolean isValid() {
        return info_id > 0 && type > 0 && type < 6;
    }

    public boolean isPost() {
        return isValid() && type == 1;
    }

    public boolean isVideo() {
        return isValid() && type == 2;
    }

    public boolean isMeng() {
        return isValid() && type == 3;
    }

    public boolean isPostFloor() {
        return isValid() && type == 4;
    }

    public boolean isAsk() {
        return isValid() && type == 5;
    }

    @Override
    public String toString() {
        return "H5CommentSuccessModel{" +
                "type=" + type +
                ", info_id=" + info_id +
                '}';
    }
}
