/*
 * Groups event payload classes: three carry an id plus a new reply count, and two carry nothing.
 */
package com.sytalio.forum.event;

/** 列表内容变化的事件（帖子评论数、视频评论数、问答回复数、订单、点赞） */
public class AccountEvents {
    /** 帖子评论数变化 */
    public static class LoginEvent {
        public String tid;
        public int replies;

        /**
         * Carries a string id together with the new reply count.
         */
        public LoginEvent(String tid, int replies) {
            this.tid = tid;
            this.replies = replies;
        }
    }

    /** 视频评论数变化 */
    public static class LogoutEvent {
        /**
         * The id here is a long, unlike the String id in LoginEvent and the int id in
         * ProfileUpdateEvent.
         */
        public long vid;
        public int replies;

        public LogoutEvent(long vid, int replies) {
            this.vid = vid;
            this.replies = replies;
        }
    }

    /** 问答回复数变化 */
    public static class ProfileUpdateEvent {
        public int qid;
        public int replies;

        public ProfileUpdateEvent(int qid, int replies) {
            this.qid = qid;
            this.replies = replies;
        }
    }

    /** 订单状态变化 */
    public static class OrderChangedEvent {
    }

    /** 点赞请求完成 */
    public static class PraiseRequestEvent {
    }
}
