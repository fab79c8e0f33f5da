/*
 * Extends a club model with a checked flag for picking recommended clubs after registration;
 * toString prints the inherited fid, name and icon.
 */
package com.sytalio.forum.entity.user;

import com.sytalio.forum.entity.club.ClubModelResp;

import java.io.Serializable;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 新注册俱乐部推荐
 */
public class FreshRecommendClubResp extends ClubModelResp implements Serializable {
    /**
     * Starts checked, so each recommended club stays selected until setChecked clears it.
     */
    public boolean isChecked = true;// 是否选中

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public String toString() {
        return "FreshRecommendClubResp{" +
                "fid='" + fid + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
