/*
 * Holds a list of theme categories in typelists, which starts empty and is replaced whole by
 * setTypelists.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeModelResp implements Serializable {
    public ArrayList<ThemeModel> typelists = new ArrayList<>();

    public ArrayList<ThemeModel> getTypelists() {
        return typelists;
    }

    public void setTypelists(ArrayList<ThemeModel> typelists) {
        this.typelists = typelists;
    }

    @Override
    public String toString() {
        return "ThemeModelResp{" +
                "typelists=" + typelists +
                '}';
    }
}
