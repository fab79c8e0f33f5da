/*
 * Builds display text for follow, comment and like notices. The three create*Name methods append
 * to the actor's name a suffix chosen by the numeric dtype. createCommentData assembles a
 * "nickname 回复 nickname: content" line with the nicknames tinted in the main theme colour. The
 * suffix strings are read from resources once, when the class is initialised.
 */
package com.sytalio.forum.ui.message.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.FilterUtil;

public class FollowCommentLikeUtil {

    /**
     * Static finals are resolved at class load, so later resource changes such as a locale switch
     * are not reflected.
     */
    public static final String STR_COMMENT = ResUtil.getString(R.string.comment_to_u);

    public static final String STR_REPLY = ResUtil.getString(R.string.reply_to_u);

    public static final String STR_FOLLOW = ResUtil.getString(R.string.follow_to_u);

    public static final String STR_LIKE = ResUtil.getString(R.string.like_to_u);

    public static final String STR_AT = ResUtil.getString(R.string.at_to_u);

    /**
     * dtype 12 gives like, 6 gives comment, and any other value gives reply. new StringBuilder
     * throws on a null name.
     */
    public static StringBuilder createVideoName(String name, int dtype) {
        StringBuilder builder = new StringBuilder(name);
        if (dtype == 12) {
            return builder.append(STR_LIKE);
        } else if (dtype == 6) {
            return builder.append(STR_COMMENT);
        } else {
            return builder.append(STR_REPLY);
        }
    }

    /**
     * For diaries, 11 means like and 4 means comment; anything else is treated as a reply.
     */
    public static StringBuilder createDiaryName(String name, int dtype) {
        StringBuilder builder = new StringBuilder(name);
        if (dtype == 11) {
            return builder.append(STR_LIKE);
        } else if (dtype == 4) {
            return builder.append(STR_COMMENT);
        } else {
            return builder.append(STR_REPLY);
        }
    }

    /**
     * For posts, 10 means like, 1 to 3 mean comment and 20 means an @ mention; any other value
     * falls back to reply.
     */
    public static StringBuilder createPostName(String name, int dtype) {
        StringBuilder builder = new StringBuilder(name);
        if (dtype == 10) {
            return builder.append(STR_LIKE);
        } else if (dtype == 3 || dtype == 2 || dtype == 1) {
            return builder.append(STR_COMMENT);
        } else if (dtype == 20) {
            return builder.append(STR_AT);
        } else {
            return builder.append(STR_REPLY);
        }
    }

    /**
     * 拼接评论回复着色数据
     */
    public static SpannableStringBuilder createCommentData(String patron_name, String patron_nickname, String queryer_name, String queryer_nickname, String content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Start and end offsets of the two coloured spans; -1 marks a part that was not appended.
        int a1 = -1, a2 = -1, b1 = -1, b2 = -1;
        // Whether a part is included depends on the name, but the text appended is the nickname.
        if (!GMStrUtil.isEmpty(patron_name)) {
            a1 = ssb.length();
            ssb.append(patron_nickname);
            a2 = ssb.length();
        }
        // "回复" goes between the names only when something was already appended before the queryer
        // part.
        if (!GMStrUtil.isEmpty(queryer_name) && ssb.length() > 0) {
            ssb.append("回复");
        }
        if (!GMStrUtil.isEmpty(queryer_name)) {
            b1 = ssb.length();
            ssb.append(queryer_nickname);
            b2 = ssb.length();
        }
        // Tests the end offset, so an empty nickname (a2 = 0) gets no span. A patron nickname "AB"
        // gives a1 = 0 and a2 = 2, which colours [0,2).
        if (a2 > 0) {
            ssb.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.main_theme)), a1, a2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // b1 can be 0 when there is no patron part, so the check uses b2 and not b1.
        if (b2 > 0) {
            ssb.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.main_theme)), b1, b2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Always appended, so with neither name present the result starts with ": ".
        ssb.append(": ");
        ssb.append(FilterUtil.filterContent(content, true));
        return ssb;
    }


}
