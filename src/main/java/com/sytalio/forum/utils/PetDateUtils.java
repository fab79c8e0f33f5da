/*
 * Keeps timestamps in GMPrefUtils to answer whether this is the first fetch today or this week.
 * getFirstDay and getFirstWeek read the same per-pet key that saveFetchTime writes, so a caller
 * checks first and saves after fetching; saving first would make both return 0. saveToday and
 * isSavedToday use their own key prefix and never touch fetch times.
 */
package com.sytalio.forum.utils;

import com.gm.lib.utils.GMPrefUtils;
import com.sytalio.forum.entity.pet.PetResp;

import java.util.Calendar;

/**
 * 记录按宠物（或按接口）获取数据的时间，判断今天/本周是否第一次获取
 */
public class PetDateUtils {

    private static final String KEY_FETCH_TIME = "pet_fetch_time_";
    private static final String KEY_SAVED_DAY = "saved_day_";

    /**
     * 没有选择宠物时按 0 记录
     */
    private static String fetchKey(PetResp pet) {
        // Keys by dog_id so each pet is tracked separately; all null pets share one key.
        return KEY_FETCH_TIME + (pet == null ? "0" : pet.dog_id);
    }

    /**
     * 本周第一次获取返回1，否则返回0
     */
    public static int getFirstWeek(PetResp pet) {
        long last = GMPrefUtils.getInstance().getLong(fetchKey(pet), 0);
        // A stored 0 (never fetched) makes isSameWeek false, so the very first call returns 1.
        return isSameWeek(last, System.currentTimeMillis()) ? 0 : 1;
    }

    /**
     * 今天第一次获取返回1，否则返回0
     */
    public static int getFirstDay(PetResp pet) {
        long last = GMPrefUtils.getInstance().getLong(fetchKey(pet), 0);
        return isSameDay(last, System.currentTimeMillis()) ? 0 : 1;
    }

    /**
     * 保存最后获取时间
     */
    public static void saveFetchTime(PetResp pet) {
        GMPrefUtils.getInstance().saveLong(fetchKey(pet), System.currentTimeMillis());
    }

    /**
     * 记录 key 今天已保存
     */
    public static void saveToday(String key) {
        GMPrefUtils.getInstance().saveLong(KEY_SAVED_DAY + key, System.currentTimeMillis());
    }

    /**
     * key 今天是否已保存
     */
    public static boolean isSavedToday(String key) {
        long last = GMPrefUtils.getInstance().getLong(KEY_SAVED_DAY + key, 0);
        return isSameDay(last, System.currentTimeMillis());
    }

    private static boolean isSameDay(long time1, long time2) {
        // A value of 0 means no stored time, so nothing counts as the same day.
        if (time1 <= 0) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Year and day of year are compared together; day of year alone would match the same date
        // a year apart.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameWeek(long time1, long time2) {
        if (time1 <= 0) {
            return false;
        }
        return weekStart(time1) == weekStart(time2);
    }

    /**
     * time 所在周第一天 0 点的时间
     */
    private static long weekStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Moves back to the locale's first weekday after clearing the time, so two moments in one
        // week map to the same midnight.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        return c.getTimeInMillis();
    }
}
