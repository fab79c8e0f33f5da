package com.sytalio.forum.utils.data;

import com.sytalio.forum.event.AddCommentsEvent;
import com.sytalio.forum.event.CommentsEvent;

import de.greenrobot.event.EventBus;

/**
 * Broadcasts comment changes on the default EventBus, so every registered screen showing the same
 * item can update. These methods only post events.
 */
public class CommentUtil {

    /**
     * 评论帖子评论
     * @param postId 帖子Id
     * @param commentsNum 帖子评论数
     */
    public static void commentPost(long postId, int commentsNum)
    {
        // The count is passed through unchanged; any adding up is left to subscribers.
        EventBus.getDefault().post(new CommentsEvent.Post(postId, commentsNum));
    }

    /**
     * 发布帖子评论
     * @param postId 帖子Id
     */
    public static void AddPostComment(int postId)
    {
        // The Add methods carry only an int id, while the comment methods take a long id plus a
        // count.
        EventBus.getDefault().post(new AddCommentsEvent.Post(postId));
    }

    /**
     * 评论视频评论
     * @param videoId 视频Id
     * @param commentsNum 评论数
     */
    public static void commentVideo(long videoId, int commentsNum)
    {
        EventBus.getDefault().post(new CommentsEvent.Video(videoId, commentsNum));
    }

    /**
     * 发布视频评论
     * @param videoId 视频Id
     */
    public static void AddVideoComment(int videoId)
    {
        EventBus.getDefault().post(new AddCommentsEvent.Video(videoId));
    }

    /**
     * 评论日记评论
     * @param diaryId 日记Id
     * @param commentsNum 日记评论数
     */
    public static void commentDiary(long diaryId, int commentsNum)
    {
        EventBus.getDefault().post(new CommentsEvent.Diary(diaryId, commentsNum));
    }

    /**
     * 发布日记评论
     * @param diaryId 日记Id
     */
    public static void AddDiaryComment(int diaryId)
    {
        EventBus.getDefault().post(new AddCommentsEvent.Diary(diaryId));
    }

    /**
     * 评论帖子层评论
     * @param floorId 帖子层Id
     * @param commentsNum 评论数
     */
    public static void commentPostFloor(long floorId, int commentsNum)
    {
        EventBus.getDefault().post(new CommentsEvent.PostFloor(floorId, commentsNum));
    }

    /**
     * 发布帖子层评论
     * @param floorId 帖子层Id
     */
    public static void AddPostFloorComment(int floorId)
    {
        EventBus.getDefault().post(new AddCommentsEvent.PostFloor(floorId));
    }

    /**
     * 宠问答评论
     * @param askId 问答Id
     * @param commentsNum 评论数
     */
    public static void commentAsk(long askId, int commentsNum)
    {
        EventBus.getDefault().post(new CommentsEvent.Ask(askId, commentsNum));
    }

    /**
     * 发布问答评论
     * @param askId 问答Id
     */
    public static void AddAskComment(int askId)
    {
        EventBus.getDefault().post(new AddCommentsEvent.Ask(askId));
    }

    /**
     * 评论笔记视频评论
     * @param videoId 笔记视频Id
     * @param commentsNum 评论数
     */
    public static void commentPetMarkVideo(long videoId, int commentsNum)
    {
        // Neither PetMark method has an Add counterpart.
        EventBus.getDefault().post(new CommentsEvent.PetMarkVideo(videoId, commentsNum));
    }

    /**
     * 评论笔记文章评论
     * @param articleId 笔记文章Id
     * @param commentsNum 评论数
     */
    public static void commentPetMakrArticle(long articleId, int commentsNum)
    {
        EventBus.getDefault().post(new CommentsEvent.PetMarkArticle(articleId, commentsNum));
    }
}
