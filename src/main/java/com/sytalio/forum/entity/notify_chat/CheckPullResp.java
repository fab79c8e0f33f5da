/*
 * Read-only popup description from the pull reply: type gives the kind of popup, id what it opens,
 * and mark and content what it shows.
 */
package com.sytalio.forum.entity.notify_chat;

import java.io.Serializable;

public class CheckPullResp implements Serializable {
    public static final long serialVersionUID = 1L;

    public static final int TYPE_POSTS = 1;
    public static final int TYPE_LINKS = 2;

    private String id;//打开的对应id
    /**
     * Expected to match TYPE_POSTS (1) or TYPE_LINKS (2); it stays 0 if never set.
     */
    private int type;//弹窗类型
    private String mark;//显示标记
    private String content;//显示内容

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getMark() {
        return mark;
    }

    public String getContent() {
        return content;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
