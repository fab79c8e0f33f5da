package com.sytalio.forum.utils;

/**
 * 时间选择监听
 */
public interface IOnBirthChangedListener {
    /**
     * @param date 选择的时间
     */
    public void change(String date);
}
