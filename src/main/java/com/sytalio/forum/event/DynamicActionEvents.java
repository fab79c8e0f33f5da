/*
 * Holds like-state events. PetSwitchEvent is keyed by a string tid and DynamicDeleteEvent by a
 * long vid; each carries the new like count and the isLike value the sender set.
 * DynamicCommentEvent carries nothing and is told apart by its class alone.
 */
package com.sytalio.forum.event;

/** 动态操作事件 */
public class DynamicActionEvents {
    /** 帖子点赞状态变化 */
    public static class PetSwitchEvent {
        public String tid;
        public int likeCount;
        public int isLike;

        public PetSwitchEvent(String tid, int likeCount, int isLike) {
            this.tid = tid;
            this.likeCount = likeCount;
            this.isLike = isLike;
        }
    }

    /** 视频点赞状态变化 */
    public static class DynamicDeleteEvent {
        /**
         * vid is a long, unlike the string tid in PetSwitchEvent.
         */
        public long vid;
        public int likeCount;
        public int isLike;

        public DynamicDeleteEvent(long vid, int likeCount, int isLike) {
            this.vid = vid;
            this.likeCount = likeCount;
            this.isLike = isLike;
        }
    }

    /** 动态评论 */
    public static class DynamicCommentEvent {
    }
}
