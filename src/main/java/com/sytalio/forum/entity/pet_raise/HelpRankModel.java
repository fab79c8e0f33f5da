/*
 * Serializable row of the hot-people ranking from HelpRankReq: a user's uid, avatar and nickname
 * plus an int rank, all printed by toString.
 */
package com.sytalio.forum.entity.pet_raise;

import java.io.Serializable;

public class HelpRankModel implements Serializable{

    public int uid;
    public String avatar;
    public String nickname;
    public int rank;

    @Override
    public String toString() {
        return "HelpRankModel{" +
                "uid=" + uid +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", rank=" + rank +
                '}';
    }
}
