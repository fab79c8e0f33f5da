/*
 * Holds a club's header data in public fields: counts as strings, the icon, pinned threads, and a
 * 0/1 follow flag that setFollow writes and isFollow reads.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;
import java.util.ArrayList;

public class ClubDetailTopResp implements Serializable {
    public String fid;
    public String forum_name;
    public String threads_total;
    public String posts_total;
    public String today_posts_total;
    public String icon;
    /**
     * Starts as an empty list, so a new instance has no pinned threads rather than null.
     */
    public ArrayList<ClubDetailPostModelTop> top_thread = new ArrayList<>();
    public int is_follow;//0=未关注,1=关注

    public void setFollow(boolean isFollow) {
        is_follow = isFollow?1:0;
    }

    public boolean isFollow() {
        // True only when is_follow is exactly 1.
        return is_follow==1;
    }

    @Override
    public String toString() {
        return "ClubDetailTopResp{" +
                "fid='" + fid + '\'' +
                ", forum_name='" + forum_name + '\'' +
                ", threads_total='" + threads_total + '\'' +
                ", posts_total='" + posts_total + '\'' +
                ", today_posts_total='" + today_posts_total + '\'' +
                ", icon='" + icon + '\'' +
                ", top_thread=" + top_thread +
                '}';
    }
}
