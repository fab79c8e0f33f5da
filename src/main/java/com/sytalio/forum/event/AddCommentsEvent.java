/*
 * Five static nested holders, one per content kind, each wrapping a single public int id set by
 * its constructor. Being static, each can be created without an outer AddCommentsEvent instance.
 */
package com.sytalio.forum.event;

public class AddCommentsEvent {

    public static class Post {
        public int pid;

        public Post(int pid) {
            this.pid = pid;
        }
    }

    /**
     * PostFloor names its field pid, the same as Post, so receivers must tell the two apart by
     * class rather than by field.
     */
    public static class PostFloor {
        public int pid;

        public PostFloor(int pid) {
            this.pid = pid;
        }
    }

    public static class Diary {
        public int did;

        public Diary(int did) {
            this.did = did;
        }
    }

    public static class Video {
        public int vid;

        public Video(int vid) {
            this.vid = vid;
        }
    }

    public static class Ask {
        public int aid;

        public Ask(int aid) {
            this.aid = aid;
        }
    }

}
