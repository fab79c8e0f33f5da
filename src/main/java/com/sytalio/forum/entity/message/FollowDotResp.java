/*
 * Reads the unread reply: a count above zero means unread messages, and only a follow value of
 * exactly 1 means new posts from followed users.
 */
package com.sytalio.forum.entity.message;

import com.gm.lib.model.ResultModel;

/**
 * 关注的人是否有新动态
 */
public class FollowDotResp extends ResultModel {
    /** 未读消息数 */
    public int count;
    /** 消息类型 */
    public int type;
    /** 关注的人是否有新动态 1 有 */
    public int follow;

    public boolean isHaveNews() {
        return count > 0;
    }

    public boolean isHaveFollowNews() {
        return follow == 1;
    }
}
