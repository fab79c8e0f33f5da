/*
 * Static nested holders pair a long content id with an int count, one per content kind. Also
 * included are VideoComment, which carries a reply model and a position, and the empty Success
 * marker. Ids here are long, while the holders in AddCommentsEvent use int ids, so values must be
 * widened when moving between them.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.club.PostDetailNewReplyListModel;

public class CommentsEvent {

    /**
     * Post keys on tid, while PostFloor below keys on pid. Both are long.
     */
    public static class Post {
        public long tid;
        public int count;

        public Post(long tid, int count) {
            this.tid = tid;
            this.count = count;
        }
    }

    public static class PostFloor {
        public long pid;
        public int count;

        public PostFloor(long pid, int count) {
            this.pid = pid;
            this.count = count;
        }
    }

    public static class Video {
        public long vid;
        public int count;

        public Video(long vid, int count) {
            this.vid = vid;
            this.count = count;
        }
    }

    /**
     * The reply model is passed by reference along with an int position, so later edits to the
     * model are visible to anyone holding this event.
     */
    public static class VideoComment {
        public PostDetailNewReplyListModel replyListModel;
        public int position;

        public VideoComment(PostDetailNewReplyListModel replyListModel, int position) {
            this.replyListModel = replyListModel;
            this.position = position;
        }
    }

    public static class Diary {
        public long did;
        public int count;

        public Diary(long did, int count) {
            this.did = did;
            this.count = count;
        }
    }

    public static class Ask {
        public long aid;
        public int count;

        public Ask(long aid, int count) {
            this.aid = aid;
            this.count = count;
        }

    }

    /**
     * PetMarkVideo and PetMarkArticle have the same tid-plus-count shape as Post, so only the
     * class distinguishes them.
     */
    public static class PetMarkVideo {
        public long tid;
        public int count;

        public PetMarkVideo(long tid, int count) {
            this.tid = tid;
            this.count = count;
        }
    }

    public static class PetMarkArticle {
        public long tid;
        public int count;

        public PetMarkArticle(long tid, int count) {
            this.tid = tid;
            this.count = count;
        }
    }

    /**
     * 获取回复信息成功
     * */
    public static class Success {
    }
}
