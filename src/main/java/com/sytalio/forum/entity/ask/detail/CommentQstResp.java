/*
 * Serializable response that carries one order_id value and prints it through toString for
 * debugging.
 */
package com.sytalio.forum.entity.ask.detail;

import java.io.Serializable;

/**
 * 评论问答响应
 */
public class CommentQstResp implements Serializable {
    public int order_id;

    @Override
    public String toString() {
        return "CommentQstResp{" +
                ", order_id=" + order_id +
                '}';
    }
}
