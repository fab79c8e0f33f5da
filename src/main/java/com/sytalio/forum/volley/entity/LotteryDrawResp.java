/*
 * Response type for the enroll call with no data fields, only the serialization version constant
 * and its static getter.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Responseable;

/**
 * 抽奖模型
 * 
 */
public class LotteryDrawResp implements Responseable {
    public static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
