/*
 * Converts member points into levels and progress values using the member_points_start array of
 * per-level starting points.
 */
package com.sytalio.forum.views.level;

import android.content.Context;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;

/**
 *  等级的工具类
 */
public class LevelUtil {
    /** 获取 进度 100 * 等级  */
    public static int getProgress(Context context, int curLevel, int curPoint) {
        int[] levels = context.getResources().getIntArray(R.array.member_points_start);

        int level = 0, points = 0, nextLevelPoints = 0;

        if (curLevel == LevelConstant.MAX_LEVEL || curPoint >= LevelConstant.MAX_POINTS) {
            return LevelConstant.TOTAL_POINTS;
        }

        if (curLevel > levels.length) {
            return LevelConstant.TOTAL_POINTS;
        } else if (curLevel == 0) {
            level = 1;
        }else {
            level = curLevel;
        }

        // Progress is 100 per level plus the percentage toward the next level. E.g. at level 2
        // with start points 100 and 300, 200 points gives 200 + 100*100/200 = 250.
        points = levels[level - 1];
        nextLevelPoints = levels[level];

        return 100 * level + (curPoint - points) * 100 / (nextLevelPoints - points);
    }

    public static int getLevel(int curPoint) {
        int[] levels = ResUtil.getResources().getIntArray(R.array.member_points_start);

        int levelLen = levels.length;
        if (curPoint >= levels[levelLen-1]) {
            return LevelConstant.MAX_LEVEL;
        }

        // Returns the first level whose next start exceeds curPoint; e.g. with starts {0,100,300},
        // 150 points gives level 2.
        for (int i = 0; i < levelLen-1; i++) {
            if (curPoint < levels[i + 1]) {
                return i + 1;
            }
        }

        return LevelConstant.MAX_LEVEL;
    }
}
