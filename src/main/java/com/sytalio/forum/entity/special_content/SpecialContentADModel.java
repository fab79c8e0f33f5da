/*
 * Serializable holder for an advertisement entry in special content: its image, link and title,
 * each defaulting to an empty string.
 */
package com.sytalio.forum.entity.special_content;

import java.io.Serializable;

public class SpecialContentADModel implements Serializable {

    public String article = "";//"广告图片需要缓存css",
    public String url = "";//"跳转链接",
    public String title = "";//"标题名称"
}
