/*
 * Builds the months of one year that fall inside a date range. It takes the full month span
 * Calendar reports, trims it to the months of startDate and endDate when they lie in year y, and
 * creates a Month for each remaining index. Every Month gets the same two dates, so only the first
 * and last month can be cut short. months and monthsDes hold matching entries at each index.
 */
package com.sytalio.forum.utils.selectdate.model;

import com.gm.lib.utils.GMDateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Year {
    /** 一年有多少个月 */
    ArrayList<Month> months = new ArrayList<Month>();
    ArrayList<String> monthsDes = new ArrayList<String>();
    /** 年份 */
    public int year;

    /**
     * Always lists months from latest to earliest. For example, startDate in month 3 of y and
     * endDate in a later year give months 11 down to 3, which is nine entries, with monthsDes
     * running from "12月" to "4月".
     */
    public Year(Date startDate, Date endDate, int y) {// 月份逆序
        this.year = y;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, y);
        // 开始时间为0 ，比结束小
        int start = calendar.getActualMinimum(Calendar.MONTH);
        // 最后11 ，比开始大
        int end = calendar.getActualMaximum(Calendar.MONTH);
        // 如果开始时间是当年，修改开始时间
        if (startDate.getYear() == y) {
            start = startDate.getMonth();
        }
        // 如果结束时间是当年 ，修改结束时间
        if (endDate.getYear() == y) {
            end = endDate.getMonth();
        }
        for (int i = end; i >= start; i--) {
            Month m = new Month(startDate, endDate, y, i);
            monthsDes.add(m.getMonthDes());
            months.add(m);
        }
    }

    /**
     * Trims the months the same way as the other constructor. isReverse only decides which end the
     * loop starts from.
     */
    public Year(Date startDate, Date endDate, int y, boolean isReverse) {// isReverse 为 true 时逆序，否则顺序
        this.year = y;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, y);
        // 开始时间为0 ，比结束小
        int start = calendar.getActualMinimum(Calendar.MONTH);
        // 最后11 ，比开始大
        int end = calendar.getActualMaximum(Calendar.MONTH);
        // 如果开始时间是当年，修改开始时间
        if (startDate.getYear() == y) {
            start = startDate.getMonth();
        }
        // 如果结束时间是当年 ，修改结束时间
        if (endDate.getYear() == y) {
            end = endDate.getMonth();
        }

        if (isReverse) {
            for (int i = end; i >= start; i--) {
                Month m = new Month(startDate, endDate, y, i);
                monthsDes.add(m.getMonthDes());
                months.add(m);
            }
        } else {
            for (int i = start; i <= end; i++) {
                Month m = new Month(startDate, endDate, y, i);
                monthsDes.add(m.getMonthDes());
                months.add(m);
            }
        }

    }

    public ArrayList<Month> getMonths() {
        return months;
    }

    public String getYearDes() {
        Date date = new Date();
        // Date.setYear takes years since 1900, and the other fields of date come from the current
        // time. Only the formatted year is used, with the 年 suffix added.
        date.setYear(year);
        return GMDateUtil.getStringByFormat(date, "yyyy") + "年";
    }

    public ArrayList<String> getMonthsDes() {
        return monthsDes;
    }

}
