/*
 * Inner holders for deletion notices: UID holds one user id string, Done holds a removed id with
 * an optional flag, and Check holds an int position. All three are non-static, so each needs a
 * DeleteEvent instance to build.
 */
package com.sytalio.forum.event;

/** 通知APP 信息被删除了 */
public class DeleteEvent {
    public static final int FLAG_DIARY = 5;
    public static final int FLAG_VIDEO = 6;
    public static final int FLAG_SHOP = 7;

    /** 标识用户删除全部帖子 */
    public class UID {
        public String uid;

        public UID(String uid) {
            this.uid = uid;
        }

    }

    /** 删除了 */
    public class Done {
        public int flag;
        public String id;

        public Done(String id, int flag) {
            this.id = id;
            this.flag = flag;
        }

        /**
         * Without a flag argument, flag stays 0, which matches none of the FLAG_ constants (5, 6,
         * 7).
         */
        public Done(String id) {
            this.id = id;
        }

    }

    /** 可以删除 */
    public class Check {
        public int position;

        public Check(int position) {
            this.position = position;
        }

    }
}
