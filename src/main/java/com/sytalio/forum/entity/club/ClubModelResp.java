/*
 * Holds one club entry from the list endpoints and turns its raw fields into display text. Two
 * timestamps decide what the row shows. When latest_user_time is later than latest_time, getPost
 * returns an empty title and getNickName shows the newest member who joined. Otherwise both show
 * the newest thread and its poster. getTime uses the later of the two timestamps, and getClubName
 * builds the styled name line with an optional hot icon.
 */
package com.sytalio.forum.entity.club;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMDateUtil;
import com.gm.rich.view.FaceDrawableSpan;
import com.sytalio.forum.R;

import java.io.Serializable;
import java.text.DecimalFormat;

public class ClubModelResp implements Serializable {
    public static final long serialVersionUID = 1L;

    public String fid;
    public String name;
    public String threads_total; //总主题数
    public String posts_total;   //总帖数
    public String today_posts_total; //今日帖数
    public String icon;   //图标地址
    public int is_follow;   //是否关注.  0 未关注, 1 已关注

    public String description = "";

    public int    membernum;   // 关注人数
    public int    latest_time;
    public int    latest_user_time;
    public String latest_user_id;
    public String latest_user_nickname;
    public String latest_tuid;    // 最新的发帖者ID
    public String latest_tnickname; // 最新的发帖者昵称
    public String latest_title; // 最新帖名称
    public String latest_tid;   // 最新帖子ID

    public int is_hot;         // 是否为热点圈子       0:否,1:是

    /**
     * Expresses the member count in units of ten thousand with one decimal place; for example,
     * 25000 becomes 2.5 and formats as "2.5", and 0 gives "0.0".
     */
    public String getMemberNum() {
        float memberNumf = membernum / 10000f;
        return new DecimalFormat("0.0").format(memberNumf);
    }

    public boolean isHot() {
        return this.is_hot == 1;
    }

    /**
     * Takes the later of the two second values and appends "000" before parsing, so values of 100
     * and 250 give 250000 ms for GMDateUtil.getTimeDesc.
     */
    public String getTime() {
        return GMDateUtil.getTimeDesc(FormatUtil.str2Long(Math.max(latest_time, latest_user_time) + "000"));
    }

    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getThreads_total() {
        return threads_total;
    }

    public String getPosts_total() {
        return posts_total;
    }

    public String getToday_posts_total() {
        return today_posts_total;
    }

    public String getIcon() {
        return icon;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public boolean isFollow() {
        return 1 == is_follow;
    }

    public void setFollow(boolean isFollow) {
        if (isFollow) {
            is_follow = 1;
        } else {
            is_follow = 0;
        }
    }

    public String getPost() {
        // A tie keeps the title; only a strictly later join time hides it.
        if (latest_time < latest_user_time) {
            return "";
        }
        return latest_title;
    }

    /**
     * 热点
     */
    public final String hot = ":hot:";

    /**
     * Builds the name line from the club_name format using name and today's post count. The format
     * must produce "(" and ")": the color, size and style spans run from the last "(" through the
     * last ")" inclusive.
     */
    public SpannableStringBuilder getClubName() {
        int size = R.string.club_name;
        String fid = String.format(ResUtil.getString(size), name, today_posts_total);
        // The marker is appended after formatting and contains no parentheses, so the lastIndexOf
        // lookups below still find the brackets around the count.
        if (isHot()) {
            fid += hot;
        }

        SpannableStringBuilder text = new SpannableStringBuilder(fid);
        if (isHot()) {

            // Covers the marker's five characters with a FaceDrawableSpan for the hot drawable;
            // the characters stay in the text underneath the span.
            int indexOf = fid.indexOf(hot);
            FaceDrawableSpan richSpan = new FaceDrawableSpan(R.drawable.ic_club_hot, 0);
            text.setSpan(richSpan, indexOf, indexOf + hot.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /* ( */
        int indexOf = fid.lastIndexOf("(");
        int endIndexOf = fid.lastIndexOf(")");
        int textColor = ResUtil.getColor(R.color.main_theme);
        // With EXCLUSIVE_INCLUSIVE, text inserted directly after the closing bracket also takes on
        // the span.
        text.setSpan(new ForegroundColorSpan(textColor), indexOf, endIndexOf + 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        int textSize = ResUtil.getDimen(R.dimen.text_size_small);
        text.setSpan(new AbsoluteSizeSpan(textSize), indexOf, endIndexOf + 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        StyleSpan fontStyle = new StyleSpan(Typeface.NORMAL);
        text.setSpan(fontStyle, indexOf, endIndexOf + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return text;
    }

    /**
     * Cuts the chosen nickname to its first 10 characters and writes the shortened value back into
     * the field, then wraps it in an orange font tag. A join newer than the latest thread gives
     * the member text with the joined suffix; otherwise it gives the poster text with the "from"
     * prefix. Equal times take the poster branch.
     */
    public String getNickName() {
        String content;
        if (latest_time < latest_user_time) {
            if (latest_user_nickname.length() > 10) {
                latest_user_nickname = latest_user_nickname.substring(0, 10);
            }
            content = "<font color=\"#FFA45A\" size=\"12px\" >" + latest_user_nickname + "</font>已加入";
        } else {
            if (latest_tnickname.length() > 10) {
                latest_tnickname = latest_tnickname.substring(0, 10);
            }
            content = "来自<font color=\"#FFA45A\" size=\"12px\" >" + latest_tnickname + "</font>";
        }
        return content;
    }

    @Override
    public String toString() {
        return "ClubModelResp{" +
                "fid='" + fid + '\'' +
                ", name='" + name + '\'' +
                ", threads_total='" + threads_total + '\'' +
                ", posts_total='" + posts_total + '\'' +
                ", today_posts_total='" + today_posts_total + '\'' +
                ", icon='" + icon + '\'' +
                ", is_follow=" + is_follow +
                '}';
    }
}
