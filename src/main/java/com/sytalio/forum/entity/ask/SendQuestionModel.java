/*
 * Serializable pair of a just-submitted question's id and its subject, which defaults to empty.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 * 刚提交的问题：问题id和标题（用标题搜索相似问题）
 */
public class SendQuestionModel implements Serializable {

    public int qst_id; // 问题id
    public String subject = ""; // 问题标题
}
