/*
 * Reply to commenting on an answer: the award data inherited from AwardModel plus the answer id.
 */
package com.sytalio.forum.entity.ask;

import com.sytalio.forum.entity.award.AwardModel;

import java.io.Serializable;

public class CommentAnswerResp extends AwardModel implements Serializable{

    public int ans_id;

    @Override
    public String toString() {
        // Prints only ans_id, not the inherited fields.
        return "CommentAnswerResp{" +
                "ans_id=" + ans_id +
                '}';
    }
}
