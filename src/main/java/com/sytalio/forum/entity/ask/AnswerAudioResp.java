/*
 * Holds the answer id returned after a voice answer, and it is empty until a reply is parsed.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 * 语音回答后返回的回答id
 */
public class AnswerAudioResp implements Serializable {

    public String ans_id = "";
}
