/*
 * Holds one recommended expert and tracks follow state as an integer flag, where 1 means followed.
 * setFollow keeps the flag and the follower count in step on the client.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendExpertModel implements Serializable {
    public int uid = 0;
    public String nickname = "";
    public String avatar = "";
    public int follow_num = 0;
    public int is_follow = 0;
    public ArrayList<String> images = new ArrayList<>();

    public boolean isFollow() {
        return is_follow == 1;
    }

    /**
     * Changes the count by one on every call, whatever the previous state. Calling setFollow(true)
     * twice moves follow_num from 5 to 7, and a false call at 0 gives -1.
     */
    public void setFollow(boolean is_follow) {
        if (is_follow) {
            this.is_follow = 1;
            this.follow_num += 1;
        } else {
            this.is_follow = 0;
            this.follow_num -= 1;
        }
    }

    @Override
    public String toString() {
        return "RecommendExpertResp{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", images='" + images + '\'' +
                ", follow_num='" + follow_num + '\'' +
                ", is_follow='" + is_follow + '\'' +
                '}';
    }
}
