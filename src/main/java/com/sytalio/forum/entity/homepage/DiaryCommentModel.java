package com.sytalio.forum.entity.homepage;

import java.io.Serializable;

/**
 * Held in DiaryInfoModel.comments. It is Serializable because the diary that carries it is.
 */
public class DiaryCommentModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * userid : 评论人用户ID
     * username : 评论人用户名
     * content : 评论原文（如果是回复评论则包含回复）
     * reply_uid: 被回复人的用户ID（如果是回复评论，此值有效，否则为空
     * reply_username ：被回复人的用户名（如果是回复评论，此值有效，否则为空）
     * reply_id :被回复评论的ID（如果不是回复评论，此值为0）
     */

    private String userid;
    private String username;
    private String content;
    private String reply_uid;
    private String reply_username;
    private String reply_id;
}
