/*
 * Holds the counts shown on the ask home page. These are free and remaining question quotas,
 * people asking online, today's questions, people served, and coupon count and amount. Any field
 * the reply leaves unset stays at the int default of zero.
 */
package com.sytalio.forum.entity.ask.home;

import java.io.Serializable;

public class AskHomeStatusResp implements Serializable {

    /**
     * 免费在线提问的剩余次数
     */
    public int free_num;

    /**
     * 在线等待 剩余问答额度
     */
    public int left_num;

    /**
     * 在线提问人数
     */
    public int user_num;

    /**
     * 今日问题数
     */
    public int qst_num;

    /**
     * 服务人数
     */
    public int expert_num;

    /**
     * 优惠卷数量
     */
    public int coupon_num;

    /**
     * 优惠券金额
     */
    public int coupon_price;

    @Override
    public String toString() {
        // Prints each field as name=value in declaration order, with no quotes, since every field
        // is an int.
        return "AskHomeStatusResp{" +
                "free_num=" + free_num +
                ", left_num=" + left_num +
                ", user_num=" + user_num +
                ", qst_num=" + qst_num +
                ", expert_num=" + expert_num +
                ", coupon_num=" + coupon_num +
                ", coupon_price=" + coupon_price +
                '}';
    }
}
