/*
 * Result of submitting a question: adds the new question id and an order id, empty by default, to
 * AwardModel.
 */
package com.sytalio.forum.entity.ask;

import com.sytalio.forum.entity.award.AwardModel;

import java.io.Serializable;

/**
 * 提问结果，付费提问带订单id
 */
public class SendAskResp extends AwardModel implements Serializable {

    public int qst_id;
    public String order_id = "";
}
