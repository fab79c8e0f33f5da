/*
 * Serializable record for one open group waiting for members: its code, founder, the founder's
 * nickname and avatar, end time, how many members are still lacking and the time left.
 */
package com.sytalio.forum.entity.goods;

import java.io.Serializable;

public class GrouponPendingModel implements Serializable {

    /**
     * groupon_num :
     * founder_uid :
     * nickname :  昵称
     * avatar :
     * end_time :
     * lack_num : 缺少数量
     * remaining_time : 剩余时间
     */

    public String groupon_num;
    public int founder_uid;
    public String nickname;
    public String avatar;
    public int end_time;
    public int lack_num;
    public int remaining_time;

    /**
     * Numbers are quoted in the text form just like the strings.
     */
    @Override
    public String toString() {
        return "GrouponPendingModel{" +
                "groupon_num='" + groupon_num + '\'' +
                ", founder_uid='" + founder_uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", end_time='" + end_time + '\'' +
                ", lack_num='" + lack_num + '\'' +
                ", remaining_time='" + remaining_time + '\'' +
                '}';
    }
}
