/*
 * Holds a club's detail page: forum counters and icon, pinned threads, follow state and a mixed
 * list of thread entries. getThreads passes on only the entries that
 * ClubDetailListItemModel.isVaild accepts. Invalid items stay in the stored list but never reach
 * callers.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;
import java.util.ArrayList;

public class ClubDetailResp implements Serializable {
    /**
     * Fixed at 1; changing it makes objects serialized with the old value fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    private String fid;
    private String forum_name;
    private String threads_total;
    private String posts_total;
    private String today_posts_total;
    private String icon;
    private ArrayList<ClubDetailPostModelTop> top_thread = new ArrayList<ClubDetailPostModelTop>();
    private int is_follow;//0=未关注,1=关注

    private ArrayList<ClubDetailListItemModel> threads = new ArrayList<>();

    public String getFid() {
        return fid;
    }

    public String getForum_name() {
        return forum_name;
    }

    public String getThreads_total() {
        return threads_total;
    }

    public String getPosts_total() {
        return posts_total;
    }

    public String getToday_posts_total() {
        return today_posts_total;
    }

    public String getIcon() {
        return icon;
    }

    public void setFollow(boolean isFollow) {
        // Writes 1 when followed and 0 otherwise, the only two values isFollow tells apart.
        is_follow = isFollow?1:0;
    }

    /**
     * Only the value 1 counts as followed; 0 and every other value read as not followed.
     */
    public boolean isFollow() {
        return is_follow==1;
    }

    public ArrayList<ClubDetailPostModelTop> getTop_thread() {
        return top_thread;
    }

    public ArrayList<ClubDetailListItemModel> getThreads() {
        // Builds a new list on each call and keeps the original order. For example, from entries
        // of type 1 with a post, type 8 with an ask, and type 1 with no post, the result holds
        // only the first two.
        ArrayList<ClubDetailListItemModel> models = new ArrayList<>();
        for (ClubDetailListItemModel item : threads){
            if(item.isVaild()){
                models.add(item);
            }
        }
        return models;
    }

    @Override
    public String toString() {
        return "ClubDetailResp{" +
                "fid='" + fid + '\'' +
                ", forum_name='" + forum_name + '\'' +
                ", threads_total='" + threads_total + '\'' +
                ", posts_total='" + posts_total + '\'' +
                ", today_posts_total='" + today_posts_total + '\'' +
                ", icon='" + icon + '\'' +
                ", top_thread=" + top_thread +
                ", is_follow=" + is_follow +
                ", threads=" + threads +
                '}';
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
