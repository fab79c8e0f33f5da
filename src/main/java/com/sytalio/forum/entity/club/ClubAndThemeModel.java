/*
 * Holds the club and theme picked when posting. All four fields are strings that default to empty,
 * and getShowText joins the two names for display.
 */
package com.sytalio.forum.entity.club;

import com.gm.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 发帖时选中的圈子和主题
 */
public class ClubAndThemeModel implements Serializable {

    private String fid = ""; // 圈子id
    private String clubName = ""; // 圈子名
    private String typeid = ""; // 主题id
    private String typename = ""; // 主题名

    public ClubAndThemeModel() {
    }

    /**
     * Leaves fid and clubName empty; set clubName before calling getShowText, or the text begins
     * with the dash.
     */
    public ClubAndThemeModel(String typeid, String typename) {
        this.typeid = typeid;
        this.typename = typename;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Converts a numeric id to text, so 12 becomes "12" and fid stays a string either way.
     */
    public void setFid(int fid) {
        this.fid = String.valueOf(fid);
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    /**
     * 显示为 "圈子名-主题名"，没有主题时只显示圈子名
     */
    public String getShowText() {
        // With clubName "Cats" and typename "Food" this yields "Cats-Food"; with an empty typename
        // it yields "Cats".
        if (StringUtils.isEmpty(typename)) {
            return clubName;
        }
        return clubName + "-" + typename;
    }
}
