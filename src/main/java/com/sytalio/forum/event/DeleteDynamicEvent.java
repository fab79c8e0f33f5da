/*
 * Static nested holders describe a removal, one class per content kind and depth. There is a
 * top-level id alone, then a pid added for a floor, then a cid added for a reply or comment. All
 * ids are Strings. Several classes share identical field sets, so receivers must select the case
 * by class, never by which fields are filled.
 */
package com.sytalio.forum.event;

public class DeleteDynamicEvent {

    public static class Post {
        public String tid;

        public Post(String tid) {
            this.tid = tid;
        }
    }

    public static class PostFloor {
        public String tid;
        public String pid;

        public PostFloor(String tid, String pid) {
            this.tid = tid;
            this.pid = pid;
        }
    }

    /**
     * PostReply carries all three ids, tid, pid and cid, one level deeper than PostFloor.
     */
    public static class PostReply {
        public String tid;
        public String pid;
        public String cid;

        public PostReply(String tid, String pid, String cid) {
            this.tid = tid;
            this.pid = pid;
            this.cid = cid;
        }
    }

    public static class Diary {
        public String did;

        public Diary(String did) {
            this.did = did;
        }
    }

    /**
     * DiaryComment pairs did with cid directly. No floor-level diary holder exists here, so
     * diaries have only two levels.
     */
    public static class DiaryComment {
        public String did;
        public String cid;

        public DiaryComment(String did, String cid) {
            this.did = did;
            this.cid = cid;
        }
    }

    public static class Video {
        public String vid;

        public Video(String vid) {
            this.vid = vid;
        }
    }

    /**
     * VideoComment pairs vid with cid, with the same two-level shape as DiaryComment.
     */
    public static class VideoComment {
        public String vid;
        public String cid;

        public VideoComment(String vid, String cid) {
            this.vid = vid;
            this.cid = cid;
        }
    }

    public static class PetMarkArticle {
        public String tid;

        public PetMarkArticle(String tid) {
            this.tid = tid;
        }
    }

    public static class PetMarkArticleFloor {
        public String tid;
        public String pid;

        public PetMarkArticleFloor(String tid, String pid) {
            this.tid = tid;
            this.pid = pid;
        }
    }

    /**
     * The parameters come in the order (tid, pid, cid), matching PostReply, even though the body
     * assigns cid before pid.
     */
    public static class PetMarkArticleReply {
        public String tid;
        public String pid;
        public String cid;

        public PetMarkArticleReply(String tid, String pid, String cid) {
            this.tid = tid;
            this.cid = cid;
            this.pid = pid;
        }
    }

    public static class PetMarkVideo {
        public String tid;

        public PetMarkVideo(String tid) {
            this.tid = tid;
        }
    }

    /**
     * PetMarkVideoComment keys on vid, while its parent PetMarkVideo keys on tid, so the two use
     * differently named fields for the parent id.
     */
    public static class PetMarkVideoComment {
        public String vid;
        public String cid;

        public PetMarkVideoComment(String vid, String cid) {
            this.vid = vid;
            this.cid = cid;
        }
    }

}
