package com.sytalio.forum.data;

/**
 * 全局常量
 */
public class GlobalConstants {
    /** H5 活动页传给发布页的话题 id（偏好设置的 key） */
    public static final String H5_PASS_TEXT_ID = "H5_PASS_TEXT_ID";
    /** H5 活动页传给发布页的话题文字（偏好设置的 key） */
    public static final String H5_PASS_TEXT_VALUE = "H5_PASS_TEXT_VALUE";
}
