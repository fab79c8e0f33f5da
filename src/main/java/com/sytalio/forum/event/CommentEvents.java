package com.sytalio.forum.event;

/** 评论事件 */
public class CommentEvents {
    /** 评论成功 */
    public static class CommentEvent {
    }
}
