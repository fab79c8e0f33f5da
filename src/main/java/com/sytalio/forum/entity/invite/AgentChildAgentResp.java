/*
 * Plain serializable holder for one element of the array that AgentChildAgentReq asks for. named
 * defaults to an empty string rather than null, and the numeric fields default to 0.
 */
package com.sytalio.forum.entity.invite;

import java.io.Serializable;

public class AgentChildAgentResp implements Serializable {

    /**
     * 分销id
     */
    public int uid;

    /**
     * 返利百分比
     */
    public int percent_rate;

    /**
     * 想要名称
     */
    public String named = "";

    /**
     * 收益情况
     */
    public int income;

    /**
     * 子下级数量
     */
    public int children_count;

    @Override
    public String toString() {
        return "AgentChildAgentResp{" +
                "uid='" + uid + '\'' +
                "percent_rate='" + percent_rate + '\'' +
                "named='" + named + '\'' +
                "income='" + income + '\'' +
                "children_count='" + children_count + '\'' +
                '}';
    }
}
