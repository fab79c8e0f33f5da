/*
 * Vote result for a theme: the option labels first and second, their counts first_vote and
 * second_vote, and the vote flag. The strings start empty rather than null.
 */
package com.sytalio.forum.entity.find;

import java.io.Serializable;

public class ThemeVoteResp implements Serializable {
    public int id;
    public String title = "";

    public int vote; //是否已被投票,0：未投票，1：已投
    public String first = "";
    public String second = "";

    public int first_vote; // 红 vote数量
    public int second_vote;

    @Override
    public String toString() {
        return "ThemeVoteResp{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", vote=" + vote +
                ", first='" + first + '\'' +
                ", second='" + second + '\'' +
                ", first_vote=" + first_vote +
                ", second_vote=" + second_vote +
                '}';
    }
}
