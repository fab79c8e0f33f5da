/*
 * The redirect target returned for a searched keyword. launch passes url and title to the
 * inherited BaseTypeModel launch.
 */
package com.sytalio.forum.entity.search;

import android.content.Context;

import com.sytalio.forum.entity.homepage.BaseTypeModel;

import java.io.Serializable;

public class SearchRedirectResp extends BaseTypeModel implements Serializable {

    /**
     * Carried and printed by toString, but launch does not read it.
     */
    public int url_type;
    public String url;
    public String title;

    public void launch(Context context) {
        launch(context, url, title);
    }

    @Override
    public String toString() {
        return "SearchRedirectResp{" +
                "type=" + type +
                ", url='" + url + '\'' +
                ", url_type='" + url_type + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
