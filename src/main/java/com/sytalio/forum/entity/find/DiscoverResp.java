/*
 * Discover entry whose string fields all start empty rather than null; launch hands url and title
 * to the inherited BaseTypeModel launch.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.sytalio.forum.entity.homepage.BaseTypeModel;

public class DiscoverResp extends BaseTypeModel {
    public String title = "";
    public String description = "";
    public String icon = "";
    public String url = "";
    public String timestamp = "";
    public String icon_round = "";

    /**
     * Reads url and title when called and returns that call's result, so changing either field
     * after construction changes where launch goes.
     */
    public boolean launch(Context context) {
        return launch(context, url, title);
    }

    @Override
    public String toString() {
        return "DiscoverResp{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", timestamp=" + timestamp +
                ", type=" + type +
                '}';
    }
}
