/*
 * Holds the daily question limit and the count already asked.
 */
package com.sytalio.forum.entity.ask.detail;

import java.io.Serializable;

/**
 * 专家可提问次数
 *
 */
public class CheckExpertAskResp implements Serializable {

    public int daynum;        //  当天可问数量
    public int qst_num;       //  已问数量

    /**
     * Strict less-than: daynum 3 with qst_num 3 gives false, and both left at 0 also give false.
     */
    public boolean isCanAsk() {
        return qst_num < daynum;
    }

    @Override
    public String toString() {
        return "CheckExpertAskResp{" +
                "daynum=" + daynum +
                ", qst_num=" + qst_num +
                '}';
    }
}
