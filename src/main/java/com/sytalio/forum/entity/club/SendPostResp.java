package com.sytalio.forum.entity.club;

import com.sytalio.forum.entity.award.AwardModel;

import java.io.Serializable;

/**
 * 发帖后的奖励
 */
public class SendPostResp extends AwardModel implements Serializable {
}
