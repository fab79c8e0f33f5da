/*
 * Describes an expert's answer; only answerType 1 or 2 counts as answered, so 0 or any other value
 * means no answer yet.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 * 专家的回答：answerType 1 语音，2 文字
 */
public class AnswerInfoModel implements Serializable {

    public int answerType; // 1 语音，2 文字
    public String url = ""; // 语音地址
    public long duration; // 语音时长
    public String content = ""; // 文字回答

    public boolean isAnswered() {
        return answerType == 1 || answerType == 2;
    }
}
