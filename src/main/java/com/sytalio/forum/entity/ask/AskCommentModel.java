/*
 * A comment under an answer, holding the comment id and the commenter's nickname.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 * 回答下的评论
 */
public class AskCommentModel implements Serializable {

    public int com_id; // 评论id
    public String com_name = ""; // 评论人昵称
}
