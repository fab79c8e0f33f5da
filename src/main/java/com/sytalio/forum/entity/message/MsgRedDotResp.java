/*
 * Plain message-badge counts: three new-item tallies for follows, likes and collects, and comments
 * and mentions, which isHaveNews folds into one yes-or-no.
 */
package com.sytalio.forum.entity.message;

import java.io.Serializable;

public class MsgRedDotResp implements Serializable {

    public int follow_num;//关注的新微头条数

    public int like_collect_num;//喜欢收藏

    public int comment_at_num;//评论和@

    /**
     * True when the three counts add up to more than zero, e.g. 0 + 2 + 0 gives true and all zeros
     * give false.
     */
    public boolean isHaveNews() {
        return follow_num + like_collect_num + comment_at_num > 0;
    }

    @Override
    public String toString() {
        return "MsgRedDotResp{" +
                "follow_num=" + follow_num +
                "like_collect_num=" + like_collect_num +
                "comment_at_num=" + comment_at_num +
                '}';
    }
}
