/*
 * Holds one reply in a thread's reply list, as parsed from the v6 reply-list endpoint. The UI
 * changes its like state locally through setLike, and can append comments in place.
 * getReplyContent builds a styled preview line from the first attached comment. The "Ann: text"
 * layout it produces is bold and black on the author name only.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.FilterUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostDetailNewReplyListModel implements Serializable {
    public int tid;
    public int pid;
    public int uid;
    public String username;
    public String avatar;
    public String group_title;
    public String content;
    public ArrayList images;
    public int comment_nums;
    public ArrayList<CommentModel> comments;
    public int is_like;
    public int like_num;
    public int dateline;
    public String show_time;
    public int is_filed;
    public int type;

    /**
     * Never assigned in this class.
     */
    Context mContext;

    public boolean isLike() {
        return is_like == 1;
    }

    /**
     * Liking adds one to like_num. Unliking subtracts one and then floors the count at zero, so 0
     * stays 0 rather than becoming -1.
     */
    public void setLike(boolean like) {
        if (like) {
            this.is_like = 1;
            this.like_num++;
        } else {
            this.is_like = 0;
            this.like_num--;
            this.like_num = Math.max(0, this.like_num);
        }
    }

    public String getPid() {
        return String.valueOf(pid);
    }

    /**
     * Creates the list on first use, so it works on replies whose comments arrived as null. New
     * comments are appended in the order given.
     */
    public void addComments(CommentModel... comment) {
        if (comments == null)
            comments = new ArrayList<>();

        for (CommentModel m : comment) {
            comments.add(m);
        }
    }

    /**
     * Same lazy creation and append order as the varargs overload, but takes an existing list.
     */
    public void addComments(List<CommentModel> comment) {
        if (comments == null)
            comments = new ArrayList<>();

        for (CommentModel m : comment) {
            comments.add(m);
        }
    }

    /**
     * Needs comments to hold at least one element, because only comments.get(0) is read and an
     * empty or null list fails here.
     */
    public SpannableStringBuilder getReplyContent() {
        SpannableStringBuilder content = new SpannableStringBuilder();
        // Holds the start and end offsets of the author name. The -1 entries mean no name was
        // written.
        int index[] = {-1, -1};

        // The author name is written only when the comment's uid is positive.
        if (comments.get(0).uid > 0) {
            index[0] = content.length();
            content.append(comments.get(0).author);
            index[1] = content.length();
        }

        // Since content starts empty, index[1] equals the author name's length. For example, "Ann"
        // gives offsets 0 to 3 and is styled. An empty name gives 0 and is left unstyled, and so
        // does a skipped name (-1).
        if (index[1] > 0) {
            content.setSpan(new StyleSpan(Typeface.BOLD), index[0], index[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.black)), index[0], index[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        content.append(": ");
        // The comment text passes through FilterUtil.filterContent before it is appended after the
        // separator.
        content.append(FilterUtil.filterContent(comments.get(0).content, true));
        return content;
    }

    @Override
    public String toString() {
        return "PostDetailNewReplyListModel{" +
                "tid=" + tid +
                ", pid=" + pid +
                ", uid=" + uid +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", group_title='" + group_title + '\'' +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", comment_nums=" + comment_nums +
                ", comments=" + comments +
                ", is_like=" + is_like +
                ", like_num=" + like_num +
                ", dateline=" + dateline +
                ", show_time='" + show_time + '\'' +
                ", is_filed=" + is_filed +
                '}';
    }
}
