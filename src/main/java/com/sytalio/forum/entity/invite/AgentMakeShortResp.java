/*
 * Result of AgentMakeShortReq; unlike most reply classes here, link has no default, so it starts
 * as null.
 */
package com.sytalio.forum.entity.invite;

import java.io.Serializable;

public class AgentMakeShortResp implements Serializable {

    /**
     * 短链接
     */
    public String link;

    @Override
    public String toString() {
        return "AgentMakeShortResp{" +
                "link='" + link + '\'' +
                '}';
    }
}
