/*
 * Holds one forum's id, its name and its list of theme entries. getTypelists adds a placeholder
 * entry at the front of that list once, the first time it is read.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllClubThemeResp implements Serializable {
    public static final long serialVersionUID = 1L;

    private String fid;
    private String forum_name;
    private List<ThemeModel> typelists = new ArrayList<ThemeModel>();

    boolean isInit = false;

    public String getFid() {
        return fid;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getForumName() {
        return forum_name;
    }

    /**
     * The first call inserts ThemeModel("0", "无") at index 0 and sets isInit, so later calls
     * return the same list without inserting again. For example, a forum with 3 themes is returned
     * with 4 entries.
     */
    public List<ThemeModel> getTypelists() {
        if (!isInit) {
            typelists.add(0, new ThemeModel("0", "无"));
            isInit = true;
        }
        return typelists;
    }

    public void setTypelists(List<ThemeModel> typelists) {
        this.typelists = typelists;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
