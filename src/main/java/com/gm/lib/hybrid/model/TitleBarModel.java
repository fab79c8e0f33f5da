/*
 * Serializable title bar settings: whether it shows, a title, a text string and a right-side icon;
 * visible defaults to false, the others to null.
 */
package com.gm.lib.hybrid.model;

import java.io.Serializable;

/**
 * 标题栏的model
 */
public class TitleBarModel implements Serializable {

    public boolean visible;
    public String title;
    public String text;
    public String icon; //标题栏右边的图标icon

    @Override
    public String toString() {
        return "TitleBarModel{" +
                "visible=" + visible +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
