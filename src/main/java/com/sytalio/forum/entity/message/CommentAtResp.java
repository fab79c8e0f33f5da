/*
 * Holds one comment-or-mention entry and turns its raw fields into display values: a formatted
 * date, filtered content text, and the replied-to comment rendered with the signed-in user's id
 * and nickname. launch opens the video or the post the entry belongs to, using info_id.
 */
package com.sytalio.forum.entity.message;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.message.adapter.FollowCommentLikeUtil;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.sytalio.forum.utils.FilterUtil;

import java.io.Serializable;

/**
 * 消息-评论和@
 * type：1 评论帖子，2、3 回复评论，20 @我；content_type 6 视频
 */
public class CommentAtResp implements Serializable {

    public int type;
    public int content_type;
    public String userid = "";
    public String nickname = "";
    public String avatar = "";
    public String content = "";
    public String subject = "";
    public String image = "";
    public String info_id = ""; // 帖子或视频id
    public int created;
    public NoticeItemReplyData replydatas;

    public String getDate() {
        // created is in seconds, so appending three zeros makes it milliseconds; for example,
        // 1700000000 becomes "1700000000000" before formatting.
        return GMDateUtil.getDate(created + "000", "MM月dd日 HH:mm");
    }

    public SpannableStringBuilder getContent() {
        return FilterUtil.filterContent(content, true);
    }

    /**
     * 被回复的评论，没有时为空
     */
    public SpannableStringBuilder getReplyContent() {
        if (replydatas == null) {
            return new SpannableStringBuilder();
        }
        // The signed-in uid and nickname are passed alongside the replied-to author's id and
        // nickname, so createCommentData gets both sides of the reply.
        String myId = String.valueOf(UserUtil.getUid());
        return FollowCommentLikeUtil.createCommentData(myId, UserUtil.getNickName(), replydatas.comment_userid,
                replydatas.comment_user_nickname, replydatas.reply_content);
    }

    public String getTitle() {
        return subject;
    }

    public void launch(Context context) {
        // content_type 6 opens the video screen; every other value opens the post screen with the
        // same id.
        if (content_type == 6) {
            VideoDetailsActivity.launch(context, info_id);
        } else {
            ClubPostDetailActivity.launch(context, info_id);
        }
    }
}
