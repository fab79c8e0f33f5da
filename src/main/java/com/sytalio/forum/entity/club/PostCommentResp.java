/*
 * Result of posting a comment: extends AwardModel with the new comment's id, which getId exposes.
 */
package com.sytalio.forum.entity.club;

import com.sytalio.forum.entity.award.AwardModel;

import java.io.Serializable;

/**
 * 评论楼层后的返回：新评论的id和奖励
 */
public class PostCommentResp extends AwardModel implements Serializable {

    public int id; // 评论id

    public int getId() {
        return id;
    }
}
