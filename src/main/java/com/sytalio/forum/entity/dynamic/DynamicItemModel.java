/*
 * Represents one entry of an activity feed, where type names the kind of event and the matching
 * payload field carries its data. Each is* check pairs a type code with a non-null payload; for
 * the pet-circle like and reply codes it also tests the payload's petcms_type. isSupport ORs those
 * checks together, and getDeleteReq and launchDetail walk the same checks to pick the id to delete
 * or the screen to open. getTimeLine formats showtime, and getTag shortens a tag for display.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;

import java.io.Serializable;

public class DynamicItemModel implements Serializable {
    /**
     * These type codes are not contiguous. Codes 27 and 28 each cover both articles and videos,
     * split by the payload's petcms_type.
     */
    public static final int DATA_POST = 1;
    public static final int DATA_POST_REPLY = 2;
    public static final int DATA_POST_LIKE = 20;
    public static final int DATA_DIARY = 5;//盟
    public static final int DATA_DIARY_LIKE = 22;//盟
    public static final int DATA_VIDEO = 6;//视频
    public static final int DATA_VIDEO_LIKE = 24;//视频

    public static final int DATA_PET_MARK_ARTICLE = 18;//宠圈文章
    public static final int DATA_PET_MARK_VIDEO = 19;//宠圈视频
    public static final int DATA_PET_MARK_REPLY = 27;//宠圈评论
    public static final int DATA_PET_MARK_LIKE = 28;//宠圈喜欢

    public static final int DATA_FREE_ASK = 8;//免费问答
    public static final int DATA_FREE_ASK_ANSWER = 25;//免费问答回答

    public static final int DATA_LISTEN_ASK = 26;//听问答

    public static final int DATA_JOIN_CLUB = 29;//加入了社团

    public int type;

    public int created;//该条信息的时间

    /**
     * Stored in seconds; getTimeLine scales it to milliseconds.
     */
    public int showtime;//该条信息的时间

    /**
     * Only the payload that matches type is read, and a null payload makes the matching check
     * false.
     */
    public DynamicPostModel post;

    public DynamicPostReplyModel post_reply;//回复

    public DynamicPostLikeModel post_like;//喜欢的帖子

    public DynamicDiaryModel diary;

    public DynamicDiaryLikeModel diary_like;

    public DynamicVideoModel video;

    public DynamicVideoLikeModel video_like;

    public DynamicPetMarkArticleModel petcms;//喜欢的宠圈文章

    public DynamicPetMarkReplyModel petcms_reply;//回复宠圈

    public DynamicPetMarkLikeModel petcms_like;//喜欢的宠圈文章或者视频

    public DynamicPetMarkVideoModel petvideo;//喜欢的宠圈视频

    public DynamicFreeAskModel ask;

    public DynamicFreeAskAnswerModel answer;

    public DynamicChargeAskModel ask_audio;

    public DynamicJoinClubModel club;

    public boolean isSupport() {
        // True when the entry has a recognised type and a present payload. isPetMarkVideoReply is
        // not among these checks, so a type 27 entry whose petcms_type is 2 returns false here.
        return isPost()
                || isPostReply()
                || isPostLike()
                || isVideo()
                || isVideoLike()
                || isDiaryLike()
                || isDiary()
                || isPetMarkArticle()
                || isPetMarkArticleReply()
                || isPetMarkArticleLike()
                || isPetMarkVideo()
                || isPetMarkVideoLike()
                || isFreeAsk()
                || isFreeAskAnswer()
                || isChargeAsk()
                || isJoinClub();
    }

    public boolean isPost() {
        // Both conditions must hold, so type 1 with post null gives false, and callers that pass
        // this check can dereference post.
        return type == DATA_POST && post != null;
    }

    public boolean isPostReply() {
        return type == DATA_POST_REPLY && post_reply != null;
    }

    public boolean isPostLike() {
        return type == DATA_POST_LIKE && post_like != null;
    }

    public boolean isDiary() {
        return type == DATA_DIARY && diary != null;
    }

    public boolean isDiaryLike() {
        return type == DATA_DIARY_LIKE && diary_like != null;
    }

    public boolean isVideo() {
        return type == DATA_VIDEO && video != null;
    }

    public boolean isVideoLike() {
        return type == DATA_VIDEO_LIKE && video_like != null;
    }

    public boolean isPetMarkArticle() {
        return type == DATA_PET_MARK_ARTICLE && petcms != null;
    }

    public boolean isPetMarkArticleLike() {
        // Type 28 is split by petcms_like.petcms_type: 1 matches here and 2 matches
        // isPetMarkVideoLike, so any other value matches neither.
        return type == DATA_PET_MARK_LIKE && petcms_like != null && petcms_like.isArticle();
    }

    public boolean isPetMarkArticleReply() {
        // Type 27 is split the same way, using petcms_reply.petcms_type.
        return type == DATA_PET_MARK_REPLY && petcms_reply != null && petcms_reply.isArticle();
    }

    public boolean isPetMarkVideo() {
        return type == DATA_PET_MARK_VIDEO && petvideo != null;
    }

    public boolean isPetMarkVideoLike() {
        return type == DATA_PET_MARK_LIKE && petcms_like != null && petcms_like.isVideo();
    }

    public boolean isPetMarkVideoReply() {
        return type == DATA_PET_MARK_REPLY && petcms_reply != null && petcms_reply.isVideo();
    }

    public boolean isJoinClub() {
        return type == DATA_JOIN_CLUB && club != null;
    }

    public boolean isFreeAsk() {
        return type == DATA_FREE_ASK && ask != null;
    }

    public boolean isChargeAsk() {
        return type == DATA_LISTEN_ASK && ask_audio != null;
    }

    public boolean isFreeAskAnswer() {
        return type == DATA_FREE_ASK_ANSWER && answer != null;
    }

    public String getTimeLine() {
        // Multiplying by 1000L widens to long before the product is formed, so showtime 1500000000
        // becomes 1500000000000 ms without int overflow.
        return GMDateUtil.getTimeDesc(showtime * 1000L);
    }

    public DynamicEventDeleteReq getDeleteReq() {
        // Starts from this entry's type, and infoid comes from the first check that matches. If no
        // check matches, infoid keeps its default of 0.
        DynamicEventDeleteReq req = new DynamicEventDeleteReq();
        req.type = type;

        if (isPost()) {
            // String ids are parsed through FormatUtil, and an int result widens to the long
            // field.
            req.infoid = FormatUtil.str2Int(post.tid);
        } else if (isPostReply()) {
            req.infoid = post_reply.pid;
        } else if (isPostLike()) {
            req.infoid = FormatUtil.str2Int(post_like.pid);
        } else if (isDiary()) {
            req.infoid = FormatUtil.str2Int(diary.did);
        } else if (isDiaryLike()) {
            req.infoid = FormatUtil.str2Long(diary_like.did);
        } else if (isVideo()) {
            req.infoid = (int) video.vid;
        } else if (isVideoLike()) {
            req.infoid = video_like.vid;
        } else if (isPetMarkArticle()) {
            req.infoid = FormatUtil.str2Long(petcms.pid);
        } else if (isPetMarkArticleReply()) {
            req.infoid = FormatUtil.str2Long(petcms_reply.pid);
        } else if (isPetMarkArticleLike()) {
            req.infoid = FormatUtil.str2Long(petcms_like.pid);
        } else if (isPetMarkVideo()) {
            req.infoid = FormatUtil.str2Long(petvideo.pid);
        } else if (isPetMarkVideoLike()) {
            req.infoid = FormatUtil.str2Long(petcms_like.pid);
        } else if (isFreeAsk()) {
            req.infoid = ask.qid;
        } else if (isFreeAskAnswer()) {
            req.infoid = answer.aid;
        } else if (isChargeAsk()) {
            // Paid-question entries send oid rather than qid.
            req.infoid = ask_audio.oid;
        } else if (isJoinClub()) {
            // Club entries send the club's cid.
            req.infoid = club.cid;
        }

        return req;
    }

    public void launchDetail(Context context) {
        // Tries the checks in order and opens the first match, always passing false as the reply
        // flag. An entry that matches no check opens nothing.
        if (isPost()) {
            post.launchPost(context, false);
        } else if (isPostLike()) {
            post_like.launchPost(context, false);
        } else if (isPostReply()) {
            post_reply.launchPost(context, false);
        } else if (isDiary()) {
            diary.launchDiary(context, false);
        } else if (isDiaryLike()) {
            diary_like.launchDiary(context, false);
        } else if (isVideo()) {
            video.launchVideo(context, false);
        } else if (isVideoLike()) {
            video_like.launchVideo(context, false);
        } else if (isPetMarkArticle()) {
            petcms.launchDetail(context, false);
        } else if (isPetMarkArticleLike()) {
            petcms_like.launchDetail(context, false);
        } else if (isPetMarkArticleReply()) {
            petcms_reply.launchDetail(context, false);
        } else if (isPetMarkVideo()) {
            petvideo.launchDetail(context, false);
        } else if (isPetMarkVideoLike()) {
            // The article-like and video-like branches share petcms_like, whose own launchDetail
            // chooses the screen by petcms_type.
            petcms_like.launchDetail(context, false);
        } else if (isFreeAsk()) {
            ask.launchDetail(context);
        } else if (isFreeAskAnswer()) {
            answer.launchDetail(context);
        } else if (isChargeAsk()) {
            ask_audio.launchDetail(context);
        } else if (isJoinClub()) {
            club.launchDetail(context);
        }
    }

    public static String getTag(String tag) {
        // An empty tag, as judged by GMStrUtil.isEmpty, yields an empty string rather than a
        // formatted label.
        if (GMStrUtil.isEmpty(tag)) {
            return "";
        }
        // Keeps the first 10 characters and appends "..." only when the tag is longer than that. A
        // 12-character tag becomes 13 characters, and a 10-character tag passes through unchanged.
        tag = tag.length() > 10 ? tag.substring(0, 10) + "..." : tag;
        // The shortened tag is inserted into the tag_str string resource.
        return StringUtils.getFormatStr(R.string.tag_str, tag);
    }
}
