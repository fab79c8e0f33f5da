package com.sytalio.forum.entity.ask;

import com.sytalio.forum.entity.award.AwardModel;

import java.io.Serializable;

/**
 * 赞同回答后的奖励
 */
public class SupportAnswerResp extends AwardModel implements Serializable {
}
