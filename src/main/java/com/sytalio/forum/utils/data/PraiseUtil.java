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
     * @param praisedCount 点赞数
     * @param praised 1点赞 0未点赞
     */
    public static void praisePost(long postId, int praisedCount, int praised) {
        // praised is 1 for praised and 0 for not. praisedCount is never checked against it, so
        // callers must pass the matching count.
        EventBus.getDefault().post(new PraiseEvent.Post(postId, praisedCount, praised));
    }

    /**
     * 视频点赞
     * @param videoId 视频Id
     * @param praisedCount 点赞数
     * @param praised 1点赞 0未点赞
     */
    public static void praiseVideo(long videoId, int praisedCount, int praised) {
        EventBus.getDefault().post(new PraiseEvent.Video(videoId, praisedCount, praised));
    }

    /**
     * 笔记点赞
     * @param diaryId 笔记Id
     * @param praisedCount 点赞数
     * @param praised 1点赞 0未点赞
     */
    public static void praiseDiary(long diaryId, int praisedCount, int praised) {
        EventBus.getDefault().post(new PraiseEvent.Diary(diaryId, praisedCount, praised));
    }

    /**
     * 笔记附加点赞状态
     * @param videoId
     * @param praisedCount
     * @param praised
     */
    public static void praisePetMarkVideo(long videoId, int praisedCount, int praised) {
        EventBus.getDefault().post(new PraiseEvent.PetMarkVideo(videoId, praisedCount, praised));
    }

    /**
     * 笔记附加点赞状态
     * @param articleId
     * @param praisedCount
     * @param praised
     */
    public static void praisePetMarkArticle(long articleId, int praisedCount, int praised) {
        EventBus.getDefault().post(new PraiseEvent.PetMarkArticle(articleId, praisedCount, praised));
    }

    /**
     * Shop praise carries the same id, count and state fields as the other kinds.
     */
    public static void praiseShop(long shopId, int praisedCount, int praised) {
        EventBus.getDefault().post(new PraiseEvent.Shop(shopId, praisedCount, praised));
    }
}
