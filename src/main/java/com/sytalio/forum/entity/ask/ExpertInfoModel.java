/*
 * An expert's profile entry: id, type, introduction, priority, creation time, experience text,
 * price, and the daily and question counters.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;

public class ExpertInfoModel implements Serializable
{
    public long eid;
    /**
     * Starts at -1 rather than 0 when parsing sets no value.
     */
    public int type = -1;
    public String introduce = "";
    public int priority;
    public long created;

    public String experience = "";
    public int price; //定价
    public int day_num; //剩余数量（0的话表示没有剩余名额）
    public int ques_num; // 被提问次数

    @Override
    public String toString()
    {
        // Leaves out experience, price, day_num and ques_num.
        return "ExpertInfoModel{" +
                "eid=" + eid +
                ", type=" + type +
                ", introduce='" + introduce + '\'' +
                ", priority=" + priority +
                ", created=" + created +
                '}';
    }

}
