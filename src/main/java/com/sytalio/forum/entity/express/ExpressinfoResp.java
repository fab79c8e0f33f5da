/*
 * Serializable entry with text fields and a numeric timestamp, which getDay and getTime format
 * through GMDateUtil as a date and a clock time.
 */
package com.sytalio.forum.entity.express;

import com.gm.lib.utils.GMDateUtil;

import java.io.Serializable;

public class ExpressinfoResp implements Serializable {
    public String time;
    public String context;
    public String ftime;
    public long timestamp;

    public String getDay() {
        // timestamp is multiplied by 1000 in long arithmetic before formatting, so 1500 is passed
        // as 1500000; getTime differs only in the format it uses.
        return GMDateUtil.getStringByFormat(timestamp * 1000, GMDateUtil.dateFormatYMD);
    }

    public String getTime() {
        return GMDateUtil.getStringByFormat(timestamp * 1000, GMDateUtil.dateFormatHMS);
    }

    @Override
    public String toString() {
        return "ExpressinfoResp{" +
                "time='" + time + '\'' +
                ", context='" + context + '\'' +
                ", ftime='" + ftime + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
