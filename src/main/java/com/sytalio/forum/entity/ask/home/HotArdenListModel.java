/*
 * Holds one hot answerer entry from the list HotArdentListReq fetches: identity, display name,
 * group title, avatar, answer count, rank and follow flag.
 */
package com.sytalio.forum.entity.ask.home;

import java.io.Serializable;

/**
 * 热门问答达人
 */
public class HotArdenListModel implements Serializable {

    public String uid = "";     // 达人ID
    public String nickname = "";  // 达人昵称
    public String grouptitle;  // 达人组名称
    public String avatar = "";   // 达人头像
    public int ans_num;    // 回答数
    public int rank;  // 排名
    /**
     * Carried as an int from the reply; no other code in this class reads it.
     */
    public int is_followed;    // 是否关注


    @Override
    public String toString() {
        // grouptitle has no default, so it prints as null when the reply leaves it unset.
        return "HotArdenListModel{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", avatar='" + avatar + '\'' +
                ", ans_num=" + ans_num +
                ", rank=" + rank +
                ", is_followed=" + is_followed +
                '}';
    }
}
