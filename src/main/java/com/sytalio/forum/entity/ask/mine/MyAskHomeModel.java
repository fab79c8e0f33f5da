/*
 * Describes one entry on the "mine" page, as delivered by MyAskHomeReq. type says which list the
 * entry opens and matches one of the TYPE_ constants, and num is that entry's count.
 */
package com.sytalio.forum.entity.ask.mine;

import java.io.Serializable;

/**
 * "我的"页面。各个问题列表入口model
 */
public class MyAskHomeModel implements Serializable {

    public static final int TYPE_ASK_ME = 1;//问问专家
    public static final int TYPE_ASK_GOT_ORDER = 2;//已接订单
    public static final int TYPE_MY_CHARGE_ASK = 3;//我发起订单
    public static final int TYPE_MY_FREE_ASK = 4;//我的免费问题
    public static final int TYPE_MY_LISTEN = 5;//我听过的
    public static final int TYPE_MY_ALLOW_DISPATCH = 6;//可调配问题

    public int type; //1.问问专家 2.已接订单 3.我发起的付费问题 4.我的问题(未付费问题)
    public int num; //数量

    @Override
    public String toString() {
        return "MyQuestionsRespModel{" +
                "type=" + type +
                ", num=" + num +
                '}';
    }
}
