/*
 * Static nested holders for like changes, one per content kind: post, pet mark, shop, diary,
 * video, goods, pet mark video and pet mark article. All eight share the same shape: a long id, an
 * int like and an int likeCount, with constructor order (id, like, likeCount). Only the class
 * tells a receiver which kind changed.
 */
package com.sytalio.forum.event;

public class PraiseEvent {

    public static class Post {
        public long id;
        /**
         * like and likeCount are stored separately with no check between them, so a sender must
         * supply values that agree.
         */
        public int like;
        public int likeCount;

        /**
         * Both values after the id are ints, so swapping like and likeCount still compiles and
         * goes unnoticed.
         */
        public Post(long id, int like, int likeCount) {
            this.id = id;
            this.like = like;
            this.likeCount = likeCount;
        }
    }

    public static class PetMark {
        public long id;
        public int like;
        public int likeCount;

        public PetMark(long id, int like, int likeCount) {
            this.id = id;
            this.like = like;
            this.likeCount = likeCount;
        }
    }

    /** 品牌店铺 */
    public static class Shop {
        public long id;
        public int like;
        public int likeCount;

        public Shop(long id, int like, int likeCount) {
            this.id = id;
            this.like = like;
            this.likeCount = likeCount;
        }
    }

    public static class Diary {
        public long id;
        public int like;
        public int likeCount;

        public Diary(long id, int like, int likeCount) {
            this.id = id;
            this.like = like;
            this.likeCount = likeCount;
        }
    }

    public static class Video {
        public long id;
        public int like;
        public int likeCount;

        public Video(long id, int like, int likeCount) {
            this.id = id;
            this.like = like;
            this.likeCount = likeCount;
        }
    }

    /** 品牌商品 */
    public static class WellGoods {
        public long id;
        public int like;
        public int likeCount;

        public WellGoods(long id, int like, int likeCount) {
            this.id = id;
            this.like = like;
            this.likeCount = likeCount;
        }
    }

    /**
     * PetMarkVideo and PetMarkArticle are separate classes, not subclasses of PetMark, so a
     * handler typed to PetMark does not accept them.
     */
    public static class PetMarkVideo {
        public long id;
        public int like;
        public int likeCount;

        public PetMarkVideo(long id, int like, int likeCount) {
            this.id = id;
            this.like = like;
            this.likeCount = likeCount;
        }
    }

    public static class PetMarkArticle {
        public long id;
        public int like;
        public int likeCount;

        public PetMarkArticle(long id, int like, int likeCount) {
            this.id = id;
            this.like = like;
            this.likeCount = likeCount;
        }
    }
}
