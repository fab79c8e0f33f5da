/*
 * The unread-count reply, holding the count and a modified time; both are kept as strings,
 * matching the quoted values in the sample JSON.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;

/**
 * 测评 获取未读消息数
 */
public class EvaluationHomeResp implements Serializable {
    //    {"count":"0","modified":"1449036823"}
    public String count = "";
    public String modified = "";

    @Override
    public String toString() {
        return "EvaluationHomeResp{" +
                "count='" + count + '\'' +
                ", modified='" + modified + '\'' +
                '}';
    }
}
