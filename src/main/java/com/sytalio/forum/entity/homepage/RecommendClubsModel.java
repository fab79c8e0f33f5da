/*
 * Holds one recommended club's id, name, icon, member count and follow flag. It opens the club's
 * detail screen and formats the member count in units of ten thousand.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.tab_club.ClubDetailActivity;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 推荐小组数据
 */
public class RecommendClubsModel implements Serializable {
    public int fid;
    public String name="";
    public String icon="";
    public int membernum;
    public int is_follow;

    /**
     * 启动小组
     */
    public void launchClub(Context ctx) {
        // The int fid is turned into a string because ClubDetailActivity.launch takes the id as
        // text.
        ClubDetailActivity.launch(ctx, fid + "");
    }

    /**
     * 是否关注
     */
    public boolean isFollow() {
        // Only the value 1 counts as followed.
        return is_follow == 1;
    }

    /**
     * 格式化成员数据
     */
    public String getMemberNum() {
        // Divides by 10000 in float and keeps one decimal with no unit suffix: 12345 members give
        // "1.2", and 0 gives "0.0".
        float wan = membernum / 10000f;
        DecimalFormat f = new DecimalFormat("0.0");
        return f.format(wan);
    }

    @Override public String toString() {
        return "RecommendClubsModel{" +
                "fid=" + fid +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", membernum=" + membernum +
                ", is_follow=" + is_follow +
                '}';
    }
}
