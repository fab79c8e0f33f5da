/*
 * Holds the group buying state shown in an order detail: a status code, how many members are still
 * lacking, and the remaining time.
 */
package com.sytalio.forum.entity.order;

import java.io.Serializable;

public class GrouponInfoModel implements Serializable {
    public int status;
    public int lack_num;
    public int remaining_time;

    @Override
    public String toString() {
        return "GrouponInfoModel{" +
                "status='" + status + '\'' +
                ", lack_num='" + lack_num + '\'' +
                ", remaining_time='" + remaining_time + '\'' +
                '}';
    }
}
