/*
 * Serializable forum post in search results, with thread and forum ids, subject, first post text,
 * images, counts, author details and tags. Beyond the plain fields, getSubject turns the subject
 * into a SpannableString in which the ranges reported by MatchRanges.of for a TopicPattern matcher
 * are coloured with the tags_color resource.
 */
package com.sytalio.forum.entity.search;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.b.MatchRanges;
import com.sytalio.forum.b.TopicPattern;
import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultPostModel implements Serializable {

    public String tid = "";
    public String subject = "";
    public String fid = "";
    public String forum_name = "";
    public ArrayList<String> post_img_arr = new ArrayList<String>();
    public String firstPost = "";
    /**
     * The image count is kept as a string, while replies is an int.
     */
    public String post_img_count = "";// 帖子图片数量
    /**
     * Unlike the other strings, views has no default, so it may be null and then prints as null in
     * toString.
     */
    public String views;
    public int replies;
    public String uid = "";
    public String avatar = "";
    public String nickname = "";
    public String grouptitle = "";

    public UserExtendModel user_extend;
    public List<Tags> tags = new ArrayList<Tags>();

    /**
     * Returns the post_img_arr list itself, not a copy.
     */
    public ArrayList<String> getImageUrls() {
        return post_img_arr;
    }

    /**
     * Returns null when subject is empty or null; otherwise returns a SpannableString of the whole
     * subject, with or without coloured ranges.
     */
    public SpannableString getSubject() {
        SpannableString ss = null;
        // The equals call is made on the literal, so it does not throw on a null subject; the null
        // test that follows then rules it out.
        if (!"".equals(subject) && subject != null) {

            // positions come in start/end pairs of ranges to highlight
            List<Integer> positions = MatchRanges.of(TopicPattern.matcher(subject));
            ss = new SpannableString(subject);
            if (positions.size() > 0) {
                // Reads positions two at a time as a start and an inclusive end, so the list must
                // hold an even count. The +1 turns the end into the exclusive bound that setSpan
                // takes. Example: the pair 0 and 4 colours characters 0 to 4, with a span end of
                // 5.
                for (int i = 0; i < positions.size(); i += 2) {
                    // Each range gets its own span object, because setting one span object again
                    // moves it instead of adding a second range.
                    ss.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.tags_color)), positions.get(i), positions.get(i + 1) + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return ss;
    }

    @Override
    public String toString() {
        return "SearchResultPostModel{" +
                "tid='" + tid + '\'' +
                ", subject='" + subject + '\'' +
                ", fid='" + fid + '\'' +
                ", forum_name='" + forum_name + '\'' +
                ", post_img_arr=" + post_img_arr +
                ", firstPost='" + firstPost + '\'' +
                ", post_img_count='" + post_img_count + '\'' +
                ", views='" + views + '\'' +
                ", replies=" + replies +
                ", uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", user_extend=" + user_extend +
                ", tags=" + tags +
                '}';
    }
}
