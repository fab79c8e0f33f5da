/*
 * Builds the list of days one month offers inside a date range. The constructor takes the month's
 * full day span from Calendar and trims it to the start or end date when either falls in that same
 * month. It then fills days and daysDes with one Day and its text per day, in ascending order.
 */
package com.sytalio.forum.utils.selectdate.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Month {
    /** 当月有多少天 */
    ArrayList<Day> days = new ArrayList<Day>();
    /**
     * Holds the text of each entry of days, at the same index.
     */
    ArrayList<String> daysDes = new ArrayList<String>();
    /** 月份 **/
    int month;

    public Month(Date startDate, Date endDate, int y, int m) {
        this.month = m;
        Calendar calendar = Calendar.getInstance();
        // 先定到1号，避免当天日期超出目标月份天数时滚到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m);
        // 最大结束天数
        int end = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 开始为1
        int start = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        // 如果开始时间是当月修改开始时间
        if (startDate.getYear() == y && startDate.getMonth() == m) {
            start = startDate.getDate();
        }
        // 如果结束时间是当月，修改结束时间
        if (endDate.getYear() == y && endDate.getMonth() == m) {
            end = endDate.getDate();
        }
        // The range is inclusive. For example, a start date on the 20th of a 31-day month, with
        // the end date in another month, gives days 20 to 31, which is twelve entries. If start
        // exceeds end, nothing is added.
        for (int i = start; i <= end; i++) {
            Day day = new Day(y, m, i);
            daysDes.add(day.getDayDes());
            days.add(day);
        }
    }

    /** 获取月份信息 */
    public String getMonthDes() {
        // month is zero-based, as in Calendar.MONTH and Date.getMonth(), so m = 0 gives "1月".
        return (month + 1) + "月";
    }

    public ArrayList<Day> getDays() {
        return days;
    }

    public ArrayList<String> getDaysDes() {
        return daysDes;
    }

}
