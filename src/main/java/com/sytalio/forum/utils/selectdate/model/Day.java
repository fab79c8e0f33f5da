/*
 * Stores one pickable day and turns it into a display label or a Date.
 */
package com.sytalio.forum.utils.selectdate.model;

import java.util.Date;

/**
 * 日期选择中的一天；年份同 Date.getYear()（减去 1900），月份从 0 开始
 */
public class Day {
    int year;
    int month;
    /** 几号 */
    int day;

    public Day(int y, int m, int d) {
        this.year = y;
        this.month = m;
        this.day = d;
    }

    /** 获取日信息 */
    public String getDayDes() {
        return day + "日";
    }

    @SuppressWarnings("deprecation")
    public Date getDate() {
        // The deprecated constructor adds 1900 to year and counts months from 0, so Day(120, 0, 5)
        // is 5 January 2020.
        return new Date(year, month, day);
    }
}
