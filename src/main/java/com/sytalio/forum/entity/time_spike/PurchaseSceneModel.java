/*
 * One flash-sale scene with its time window; now_time is carried alongside start_date and
 * end_date, so both checks compare against that field rather than the device clock.
 */
package com.sytalio.forum.entity.time_spike;

import java.io.Serializable;

public class PurchaseSceneModel implements Serializable{
    public int id;
    public String name = "";
    public long start_date;
    public long end_date;
    public long now_time;
    public int frequency;

    public boolean isCurrent() {
        return now_time >= start_date && now_time <= end_date;
    }

    /**
     * Overlaps isCurrent at the boundary: with start 100, end 200 and now 200, both return true.
     */
    public boolean isFinish(){
        return now_time >= end_date;
    }

    @Override
    public String toString() {
        return "PurchaseSceneModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", now_time=" + now_time +
                ", frequency=" + frequency +
                '}';
    }
}
