/*
 * Three inner holders carry the follow, comment_at and like_collect counts. Each field defaults to
 * -1, but every constructor overwrites it. All three are non-static, so each needs an
 * MsgRedDotEvent instance to build.
 */
package com.sytalio.forum.event;

/**  通知APP  小红点显示消息 */
public class MsgRedDotEvent {

    public class MsgFollowDot {
        public int follow_num = -1;

        public MsgFollowDot(int follow_num) {
            this.follow_num = follow_num;
        }
    }

    public class MsgCommentDot {
        public int comment_at_num = -1;

        public MsgCommentDot(int comment_at_num) {
            this.comment_at_num = comment_at_num;
        }
    }

    public class MsgLikeDot {
        public int like_collect_num = -1;

        public MsgLikeDot(int like_collect_num) {
            this.like_collect_num = like_collect_num;
        }
    }

}
