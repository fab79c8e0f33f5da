/*
 * Pairs a theme's typeid with its typename.
 */
package com.sytalio.forum.volley.entity;

public class ThemeModel implements Comparable<ThemeModel> {
    public String typeid;
    public String typename;

    public ThemeModel(){}

    public ThemeModel(String typeid, String typename) {
        this.typeid = typeid;
        this.typename = typename;
    }

    /**
     * Returns 0 only when both fields match and -1 otherwise, so it acts as an equality test
     * behind equal. A null typeid throws NullPointerException.
     */
    @Override
    public int compareTo(ThemeModel another) {
        return (typeid.equals(another.typeid) && typename.equals(another.typename)) ? 0 : -1;
    }

    public boolean equal(ThemeModel another) {
        return compareTo(another) == 0;
    }
}
