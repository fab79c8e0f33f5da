/*
 * One notice in a message list, holding the sender, the post fields and an optional reply block,
 * plus helpers that format it for display. getDate picks the reply's time when replydatas is set
 * and the notice's own created time otherwise. getReplyContent builds styled text from replydatas
 * and the logged-in user, and getContent passes the notice body through FilterUtil. Every string
 * field except title starts empty rather than null.
 */
package com.sytalio.forum.entity.message;

import android.text.SpannableStringBuilder;

import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.entity.user.UserExtendModel;
import com.sytalio.forum.ui.message.adapter.FollowCommentLikeUtil;
import com.sytalio.forum.utils.FilterUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticeItemModel implements Serializable {
    public String id = "";
    public String content = "";
    public String uid = "";
    public String pid = "";
    public String tid = "";
    public String forum_name = "";
    public String nickname = "";
    public String avatar = "";
    public String created = "";
    public String diaryid = "";
    public ArrayList<String> images = new ArrayList<String>();
    public String videoid = "";
    public String thumb = "";
    public String message = "";
    public String title;

    public UserExtendModel user_extend;

    public NoticeItemReplyData replydatas;

    /**
     * Authenticated only when user_extend exists and carries rauth_info; a missing user_extend
     * counts as not authenticated.
     */
    public boolean isHaveAuth() {
        if (user_extend == null) {
            return false;
        }

        return user_extend.rauth_info != null;
    }


    /**
     * Replaces an empty or missing nickname with the anonymous label, in place, so later reads of
     * nickname see the label.
     */
    public void filterName() {
        nickname = StringUtils.isEmpty(nickname) ? "匿名" : nickname;
    }

    public String getDate() {
        // A reply's own timestamp takes priority over the notice's created time whenever
        // replydatas is present, even if that timestamp is empty.
        return replydatas != null ? getDate(replydatas.comment_created) : getDate(created);
    }

    public String getDate(String time) {
        String date = "";
        try {
            // Appends three zeros, i.e. multiplies the value by 1000, e.g. "1700000000" becomes
            // "1700000000000", then formats it as month, day and time.
            date = GMDateUtil.getDate(time + "000", "MM月dd日 HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or format failure, including an empty or non-numeric time, yields an empty
            // string instead of throwing.
            date = "";
        }
        return date;
    }


    public SpannableStringBuilder getReplyContent() {
        String myName = UserUtil.getNickName();
        String myId = String.valueOf(UserUtil.getUid());
        // Expects replydatas and its comment_userid to be non-null; the id is compared as text
        // with the current user's uid.
        String uid = replydatas.comment_userid;
        //内容的特殊处理
        if (uid.equals(myId)) {
            // When the commenter is the current user, the first id and name are passed as empty
            // strings, so only the commenter's side is filled in.
            return FollowCommentLikeUtil.createCommentData("", "", uid, replydatas.comment_user_nickname, replydatas.reply_content);
        }

        return FollowCommentLikeUtil.createCommentData(String.valueOf(myId), myName, uid, replydatas.comment_user_nickname, replydatas.reply_content);
    }

    public SpannableStringBuilder getContent() {
        // The true flag is passed through to FilterUtil.filterContent along with the raw content.
        return FilterUtil.filterContent(content, true);
    }

    @Override
    public String toString() {
        return "NoticeItemModel{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", uid='" + uid + '\'' +
                ", pid='" + pid + '\'' +
                ", tid='" + tid + '\'' +
                ", forum_name='" + forum_name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", created='" + created + '\'' +
                ", diaryid='" + diaryid + '\'' +
                ", images=" + images +
                ", videoid='" + videoid + '\'' +
                ", thumb='" + thumb + '\'' +
                ", message='" + message + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
