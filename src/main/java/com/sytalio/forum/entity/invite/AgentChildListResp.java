/*
 * Describes one child row shared by three requests in this package: AgentChildListReq,
 * AgentChildTypeReq and AgentSubListReq all ask for arrays of it. saled takes the values named by
 * NO_SALED (0) and HAVE_SALED (1).
 */
package com.sytalio.forum.entity.invite;

import java.io.Serializable;

public class AgentChildListResp implements Serializable {

    /**
     * 未消费
     */
    public static final int NO_SALED = 0;

    /**
     * 已消费
     */
    public static final int HAVE_SALED = 1;

    /**
     * 下级id
     */
    public int agent_id;

    /**
     * 下级电话
     */
    public String phone = "";

    /**
     * 下级注册时间
     */
    public int created;

    /**
     * 是否消费 0-未消费 1-已消费
     */
    public int saled;

    @Override
    public String toString() {
        return "AgentChildListResp{" +
                "agent_id='" + agent_id + '\'' +
                "phone='" + phone + '\'' +
                "created='" + created + '\'' +
                "saled='" + saled + '\'' +
                '}';
    }
}
