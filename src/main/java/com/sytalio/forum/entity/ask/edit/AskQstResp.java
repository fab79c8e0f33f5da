/*
 * Holds the reply to a posted question: the new qst_id and order_id on top of the AwardModel
 * fields; toString prints only these two.
 */
package com.sytalio.forum.entity.ask.edit;

import com.sytalio.forum.entity.award.AwardModel;

import java.io.Serializable;

public class AskQstResp extends AwardModel implements Serializable {
    public int qst_id;
    public int order_id;


    @Override
    public String toString() {
        return "AskQstResp{" +
                "qst_id=" + qst_id +
                ", order_id=" + order_id +
                '}';
    }
}
