/*
 * Reply to posting a comment: the AwardModel fields plus the id of the new comment.
 */
package com.sytalio.forum.entity.comment;

import com.sytalio.forum.entity.award.AwardModel;

import java.io.Serializable;

public class CommentResp extends AwardModel implements Serializable {
    public int comment_id ;

    @Override
    public String toString() {
        // Prints only comment_id, wrapped in quotes even though it is an int.
        return "CommentResp{" +
                "comment_id='" + comment_id + '\'' +
                '}';
    }
}
