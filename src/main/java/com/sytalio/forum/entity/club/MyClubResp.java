/*
 * Serializable model for one joined club, with its totals, a hot flag and a hot3 list of
 * HotPostModel. getClubName builds the styled title. It formats the club_name string with the name
 * and today's post count, and when is_hot is 1 it appends the :hot: marker and draws the hot icon
 * over it. It then sets colour, size and normal style on the last bracketed part.
 */
package com.sytalio.forum.entity.club;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.gm.common.utils.ResUtil;
import com.gm.rich.view.FaceDrawableSpan;
import com.sytalio.forum.R;

import java.io.Serializable;
import java.util.ArrayList;

public class MyClubResp implements Serializable {
    public static final long   serialVersionUID = 1L;
    public String              fid;
    public String              name;
    public String              icon;

    public String              threads_total;
    public String              description;
    public String              posts_total;
    public int                 today_posts_total;
    public int                 is_hot;
    public ArrayList<HotPostModel> hot3     = new ArrayList<HotPostModel>();
    /**
     * Marker text appended to the title so that the icon span has characters to cover.
     */
    public final String hot = ":hot:";

    public boolean isHot (){
        // Only the value 1 counts as hot; any other number, including 0, does not.
        return is_hot == 1;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getThreads_total() {
        return threads_total;
    }

    public void setThreads_total(String threads_total) {
        this.threads_total = threads_total;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPosts_total() {
        return posts_total;
    }

    public void setPosts_total(String posts_total) {
        this.posts_total = posts_total;
    }

    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
    public SpannableStringBuilder getClubName() {
        // The result depends on the club_name resource, which must produce the brackets that the
        // spans below look for.
        String clubName = String.format(ResUtil.getString(R.string.club_name), name, Integer.valueOf(today_posts_total));
        if(isHot()) clubName += hot;
        SpannableStringBuilder spanClubName = new SpannableStringBuilder(clubName);
        if(isHot()) {
            int icon = R.drawable.ic_club_hot;
            FaceDrawableSpan imageSpan = new FaceDrawableSpan(icon, 0);
            // The icon span covers the five marker characters and starts at the first ":hot:" that
            // indexOf finds. Example: a 7-character formatted title gets the span from 7 to 12.
            spanClubName.setSpan(imageSpan, clubName.indexOf(hot), clubName.indexOf(hot) + hot.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Colour, size and style cover the last "(" through the last ")" inclusive, so "Dogs(5)"
        // gets indices 4 to 7. Brackets in the name come before the count and are skipped. If either
        // bracket is missing, lastIndexOf gives -1 and setSpan throws.
        spanClubName.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.main_theme)),
                clubName.lastIndexOf("("), clubName.lastIndexOf(")") + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanClubName.setSpan(
                new AbsoluteSizeSpan(ResUtil.getDimen(R.dimen.text_size_small)),
                clubName.lastIndexOf("("), clubName.lastIndexOf(")") + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // With SPAN_EXCLUSIVE_INCLUSIVE on all three spans, text inserted right after the closing
        // bracket takes the same colour, size and style.
        spanClubName.setSpan(new StyleSpan(Typeface.NORMAL), clubName.lastIndexOf("("),
                clubName.lastIndexOf(")") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanClubName;
    }

    @Override
    public String toString() {
        return "MyClubResp{" +
                "fid='" + fid + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", threads_total='" + threads_total + '\'' +
                ", description='" + description + '\'' +
                ", posts_total='" + posts_total + '\'' +
                ", today_posts_total=" + today_posts_total +
                ", is_hot=" + is_hot +
                ", hot3=" + hot3 +
                '}';
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
