package com.sytalio.forum.event;

/** 详情页事件 */
public class DetailEvent {
    /** 评论成功 */
    public class CommentEvent {
    }
}
