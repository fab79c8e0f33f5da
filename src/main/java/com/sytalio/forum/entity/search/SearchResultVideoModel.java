/*
 * Serializable video item in search results. It carries an id, text, a thumbnail, a duration in
 * whole seconds, view and comment counts as strings, author details, tags and extended user data.
 * getDuration formats the duration for display with GMDateUtil.dateFormatMS.
 */
package com.sytalio.forum.entity.search;

import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchResultVideoModel implements Serializable {

    public String id = "";
    public String content = "";
    public String thumb = "";
    /**
     * Whole seconds, as getDuration shows by scaling it by 1000 into milliseconds.
     */
    public int duration;
    public String views = "";
    public String commentcount = "";
    public String uid = "";
    public String nickname = "";
    public String avatar = "";
    public String grouptitle = "";

    public List<Tags> tags = new ArrayList<Tags>();

    public UserExtendModel user_extend;

    /**
     * Multiplies by 1000 because Date takes milliseconds since the epoch, and the result is
     * formatted as that instant. Example: 75 becomes new Date(75000), which is 75 seconds past the
     * epoch, and that instant is then formatted with dateFormatMS.
     */
    public String getDuration() {
        return GMDateUtil.getStringByFormat(new Date(duration * 1000), GMDateUtil.dateFormatMS);
    }

    @Override
    public String toString() {
        return "SearchResultVideoModel{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", thumb='" + thumb + '\'' +
                ", duration=" + duration +
                ", views='" + views + '\'' +
                ", commentcount='" + commentcount + '\'' +
                ", uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", tags=" + tags +
                ", user_extend=" + user_extend +
                '}';
    }
}
