package com.sytalio.forum.utils.data;

import com.sytalio.forum.event.PraiseEvent;

import de.greenrobot.event.EventBus;

/**
 * Posts praise changes on the default EventBus so screens showing the same item stay in step.
 * Count and state are forwarded as given.
 */
public class PraiseUtil {
    /**
     * 帖子点赞
     * @param postId 帖子Id
     * @param praised 1点赞 0未点赞
     * @param praisedCount 点赞数
     */
    public static void praisePost(long postId, int praised, int praisedCount) {
        // praised is 1 for praised and 0 for not. praisedCount is never checked against it, so
        // callers must pass the matching count.
        EventBus.getDefault().post(new PraiseEvent.Post(postId, praised, praisedCount));
    }

    /**
     * 视频点赞
     * @param videoId 视频Id
     * @param praised 1点赞 0未点赞
     * @param praisedCount 点赞数
     */
    public static void praiseVideo(long videoId, int praised, int praisedCount) {
        EventBus.getDefault().post(new PraiseEvent.Video(videoId, praised, praisedCount));
    }

    /**
     * 笔记点赞
     * @param diaryId 笔记Id
     * @param praised 1点赞 0未点赞
     * @param praisedCount 点赞数
     */
    public static void praiseDiary(long diaryId, int praised, int praisedCount) {
        EventBus.getDefault().post(new PraiseEvent.Diary(diaryId, praised, praisedCount));
    }

    /**
     * 笔记附加点赞状态
     * @param videoId
     * @param praised
     * @param praisedCount
     */
    public static void praisePetMarkVideo(long videoId, int praised, int praisedCount) {
        EventBus.getDefault().post(new PraiseEvent.PetMarkVideo(videoId, praised, praisedCount));
    }

    /**
     * 笔记附加点赞状态
     * @param articleId
     * @param praised
     * @param praisedCount
     */
    public static void praisePetMarkArticle(long articleId, int praised, int praisedCount) {
        EventBus.getDefault().post(new PraiseEvent.PetMarkArticle(articleId, praised, praisedCount));
    }

    /**
     * Shop praise carries the same id, count and state fields as the other kinds.
     */
    public static void praiseShop(long shopId, int praised, int praisedCount) {
        EventBus.getDefault().post(new PraiseEvent.Shop(shopId, praised, praisedCount));
    }
}
