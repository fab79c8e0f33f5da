package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 * 问题详情里专家的语音回答（url 语音地址，duration 时长）
 */
public class DetailAudioResp extends AnswerInfoModel implements Serializable {
}
