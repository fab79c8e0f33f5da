/*
 * Turns each kind of deletion into an event object on the default EventBus, so any registered
 * subscriber can drop the removed item. Each method builds one DeleteDynamicEvent subtype from its
 * string ids and posts it synchronously on the caller's thread.
 */
package com.sytalio.forum.utils.data;

import com.sytalio.forum.event.DeleteDynamicEvent;

import de.greenrobot.event.EventBus;

/**
 * The ids are passed through unchanged and never checked, so validation is left to the
 * subscribers.
 */
public class DeleteUtil {
    /**
     * 删帖子
     * @param postId 帖子Id
     */
    public static void deletePost(String postId){
        EventBus.getDefault().post(new DeleteDynamicEvent.Post(postId));
    }

    /**
     * 删除帖子层
     * @param postId 帖子id
     * @param floorId 帖子层id
     */
    public static void deletePostFloor(String postId, String floorId) {
        EventBus.getDefault().post(new DeleteDynamicEvent.PostFloor(postId, floorId));
    }

    /**
     * 删除帖子回复
     * @param postId 帖子id
     * @param floorId 帖子层id
     * @param replyId 帖子回复id
     */
    public static void deletePostReply(String postId, String floorId, String replyId) {
        EventBus.getDefault().post(new DeleteDynamicEvent.PostReply(postId, floorId, replyId));
    }

    /**
     * 删除笔记
     * @param diaryId 笔记id
     */
    public static void deleteDiary(String diaryId) {
        EventBus.getDefault().post(new DeleteDynamicEvent.Diary(diaryId));
    }

    /**
     * 删除笔记评论
     * @param diaryId 笔记id
     * @param commentId 评论id
     */
    public static void deleteDiaryComment(String diaryId, String commentId) {
        EventBus.getDefault().post(new DeleteDynamicEvent.DiaryComment(diaryId, commentId));
    }

    /**
     * 删除视频
     * @param videoId 视频Id
     */
    public static void deleteVideo(String videoId) {
        EventBus.getDefault().post(new DeleteDynamicEvent.Video(videoId));
    }

    /**
     * 删除视频评论
     * @param videoId 视频Id
     * @param commentId 评论id
     */
    public static void deleteVideoComment(String videoId, String commentId) {
        EventBus.getDefault().post(new DeleteDynamicEvent.VideoComment(videoId, commentId));
    }

    /**
     * Posts the deletion of a whole pet-mark article, identified only by its id.
     */
    public static void deletePetMarkArticle(String articleId) {
        EventBus.getDefault().post(new DeleteDynamicEvent.PetMarkArticle(articleId));
    }

    /**
     * Nested deletions carry the parent article id as well, so a subscriber can find the floor
     * within it.
     */
    public static void deletePetMarkArticleFloor(String articleId, String floorId) {
        EventBus.getDefault().post(new DeleteDynamicEvent.PetMarkArticleFloor(articleId, floorId));
    }

    /**
     * Three-level id path: article, floor, then reply.
     */
    public static void deletePetMarkArticleReply(String articleId, String floorId, String replyId) {
        EventBus.getDefault().post(new DeleteDynamicEvent.PetMarkArticleReply(articleId, floorId, replyId));
    }


    /**
     * Posts the removal of a pet-mark video.
     */
    public static void deletePetMarkVideo(String videoId) {
        EventBus.getDefault().post(new DeleteDynamicEvent.PetMarkVideo(videoId));
    }

    /**
     * Carries both the video id and the comment id so subscribers can find which list holds the
     * removed comment.
     */
    public static void deletePetMarkVideoComment(String videoId, String commentId) {
        EventBus.getDefault().post(new DeleteDynamicEvent.PetMarkVideoComment(videoId, commentId));
    }

}
