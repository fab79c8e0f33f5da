/*
 * Carries a share's title, content and link as public fields that callers set directly;
 * Serializable lets it travel inside a Bundle or Intent, and toString prints all three.
 */
package com.sytalio.forum.entity.share;

import java.io.Serializable;

/**
 * 分享model
 */
public class ShareModel implements Serializable {

    public String title;            //标题
    public String content;          //内容
    public String url;              //链接

    @Override
    public String toString() {
        return "ShareModel{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
