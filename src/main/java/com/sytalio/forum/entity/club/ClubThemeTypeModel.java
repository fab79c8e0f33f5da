/*
 * Serializable forum entry that carries fid, forum_name and a ThemeModel typelist from the server,
 * plus type, typeName, isFirst and isLast, which ClubThemeResp.parseContent sets to lay out rows:
 * type 1 with a typeName is a header, and items keep type 0.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;
import java.util.ArrayList;

public class ClubThemeTypeModel implements Serializable {

    public String               fid;
    public String               forum_name;
    public ArrayList<ThemeModel> typelist;
    public int        type       = 0;
    public String     typeName;
    public boolean    isFirst    = false;
    public boolean    isLast     = false;

    @Override
    public String toString() {
        return "ClubThemeTypeModel{" +
                "fid='" + fid + '\'' +
                ", forum_name='" + forum_name + '\'' +
                ", typelist=" + typelist +
                '}';
    }
}
