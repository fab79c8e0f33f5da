/*
 * Serializable hot-post entry with display helpers that shorten the nickname and wrap the title as
 * a SpannableString.
 */
package com.sytalio.forum.entity.club;

import android.text.SpannableString;

import java.io.Serializable;

public class HotPostModel implements Serializable {
    public String tid           = "";
    public String title         = "";
    public String user_id       = "";
    public String nickname      = "";

    public String getNickname() {
        StringBuilder result = new StringBuilder();
        // Names longer than four characters keep the first two characters and the last one, joined
        // by "...": "abcdefg" becomes "ab...g". Names of four or fewer come back unchanged.
        // nickname must not be null here.
        if(nickname.length() > 4) {
            result.append(nickname.substring(0, 2));
            result.append("...");
            result.append(nickname.charAt(nickname.length() - 1));
        }
        else {
            result.append(nickname);
        }
        return result.toString();
    }

    public SpannableString getHotPost() {
        // No spans are attached; the title is only wrapped.
        SpannableString hotPost = new SpannableString(title);
        return hotPost;
    }

    @Override
    public String toString() {
        return "HotPostModel{" +
                "tid='" + tid + '\'' +
                ", title='" + title + '\'' +
                ", user_id='" + user_id + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
