/*
 * The rating of a paid answer: a star count and the text, which defaults to an empty string.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 * 付费问答的评价
 */
public class ChangedCommentResp implements Serializable {

    public int star;
    public String content = "";

    public String getContent() {
        return content;
    }
}
