/*
 * Reply to a sent chat message, exposing only the message id pmid that the server assigned.
 */
package com.sytalio.forum.entity.notify_chat;

import java.io.Serializable;

/**
 * 发送聊天消息:返回
 */
public class MyChatSendResp implements Serializable {
    public static final long serialVersionUID = 1L;

    private String pmid;

    public String getPmid() {
        return pmid;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
