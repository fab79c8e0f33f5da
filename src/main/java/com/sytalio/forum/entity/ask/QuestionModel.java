/*
 * Serializable holder for one question type value, which defaults to 0.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 * 问题分类：type 为问题类型
 */
public class QuestionModel implements Serializable {

    public int type;
}
