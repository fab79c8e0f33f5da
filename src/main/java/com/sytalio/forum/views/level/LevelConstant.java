/*
 * Holds shared level and point limits read by LevelUtil and LevelTagView.
 */
package com.sytalio.forum.views.level;

/**
 * 积分等级常量
 */
public class LevelConstant {
    public static final int MAX_TIMER = 5000;
    public static final int MAX_LEVEL = 11;
    public static final int TOTAL_POINTS = 1200;
    public static final int MAX_POINTS = 100000;
}
