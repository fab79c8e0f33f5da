/*
 * Holds one forum theme category as a type id and name pair, which counts as equal to another when
 * both values match, through compareTo and equal.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;

/**
 * 论坛主题分类model
 */

public class ThemeModel implements Serializable, Comparable<ThemeModel> {

    public String typeid;
    public String typename;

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

    @Override
    public int compareTo(ThemeModel another) {
        // Returns 0 only when both id and name match and -1 otherwise, whichever side is compared.
        // This object's typeid must be non-null, and if the ids match so must its typename, or
        // equals throws NullPointerException.
        if (typeid.equals(another.typeid) && typename.equals(another.typename)) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Separate from Object.equals, so hash-based collections still compare by identity.
     */
    public boolean equal(ThemeModel another) {
        return compareTo(another) == 0;
    }

    public ThemeModel(String typeid, String typename) {
        this.typeid = typeid;
        this.typename = typename;
    }

    public ThemeModel() {
    }

    @Override
    public String toString() {
        return "ThemeModel{" +
                "typeid='" + typeid + '\'' +
                ", typename='" + typename + '\'' +
                '}';
    }
}
