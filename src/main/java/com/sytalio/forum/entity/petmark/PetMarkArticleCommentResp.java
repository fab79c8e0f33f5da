/*
 * Reply to PetMarkArticleCommentReq: the AwardModel fields plus the comment_id of the new comment.
 */
package com.sytalio.forum.entity.petmark;

import com.sytalio.forum.entity.award.AwardModel;

import java.io.Serializable;

public class PetMarkArticleCommentResp extends AwardModel implements Serializable{

    public int comment_id;
}
