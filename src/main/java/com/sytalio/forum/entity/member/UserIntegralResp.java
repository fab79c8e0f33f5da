/*
 * Holds the user's points total, level and next thresholds from the server. checkValid recomputes
 * the level and the next two thresholds from a resource array of level starting points.
 * getLeaveIntegral then reports the points still needed.
 */
package com.sytalio.forum.entity.member;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserBaseInfoModel;

import java.io.Serializable;

public class UserIntegralResp implements Serializable {
    public UserBaseInfoModel userinfo;
    public int integral;
    public int level;
    public int level_integral;
    public int next_level_integral;
    public int next_two_level_integral;

    @Override
    public String toString() {
        return "UserIntegralResp{" +
                "userinfo=" + userinfo +
                ", integral=" + integral +
                ", level=" + level +
                ", level_integral=" + level_integral +
                ", next_level_integral=" + next_level_integral +
                ", next_two_level_integral=" + next_two_level_integral +
                '}';
    }

    /**
     * If the next threshold is already reached, it measures to the one after; with integral 120,
     * next 100 and next-two 300, it returns 180.
     */
    public int getLeaveIntegral() {
        if (next_level_integral > integral) {
            return next_level_integral - integral;
        }
        return next_two_level_integral - integral;
    }

    /**
     * 等级从1-11, 11级为最高 ; 没有0级
     */
    public void checkValid() {
        if (integral < 0) {
            integral = 0;
        }
        if (level < 1) {
            level = 1;
        }
        // The level lookup assumes these starting points ascend, one per level.
        int[] start = ResUtil.getResources().getIntArray(R.array.member_points_start);
        int max = start.length - 1;
        // At the top level, the threshold fields keep whatever the server sent.
        if (integral >= start[max] || level >= 11) {
            level = 11;
        } else {
            // If the array begins 0, 100, 300, an integral of 150 first falls below start[2],
            // giving level 2.
            for (int i = 0; i < max; i++) {
                int start1 = start[i + 1];
                // 找到对应区间
                if (integral < start1) {
                    level = i + 1;
                    break;
                }
            }

            if (level >= start.length) {
                next_level_integral = start[start.length - 1];
            } else {
                next_level_integral = start[level];
            }
            // When the level is the last index, level+1 would run past the array, so the last
            // threshold is reused.
            if (level >= start.length - 1) {
                next_two_level_integral = start[start.length - 1];
            } else {
                next_two_level_integral = start[level + 1];
            }
        }
    }
}
