/*
 * Holds one GridViewPager cell: the name that is shown and reported on click, an optional image
 * address, and a local icon resource where 0 means none.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.widget;

/**
 * GridViewPager 的一个格子：名称、图片地址、默认图标
 */
public class Model {
    public String name;
    public String imageUrl;
    public int iconRes;

    public Model(String name, String imageUrl, int iconRes) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.iconRes = iconRes;
    }
}
