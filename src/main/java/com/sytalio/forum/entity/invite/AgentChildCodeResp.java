/*
 * Single-field result of AgentChildCodeReq; code defaults to an empty string, so it starts
 * non-null.
 */
package com.sytalio.forum.entity.invite;

import java.io.Serializable;

public class AgentChildCodeResp implements Serializable {

    /**
     * 二级分销码
     */
    public String code = "";

    @Override
    public String toString() {
        return "AgentChildCodeResp{" +
                "code='" + code + '\'' +
                '}';
    }
}
