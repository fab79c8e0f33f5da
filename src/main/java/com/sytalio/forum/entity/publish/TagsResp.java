/*
 * One tag from the tag list, an id and a title, both strings.
 */
package com.sytalio.forum.entity.publish;

import java.io.Serializable;

/**
 * 标签列表返回
 */
public class TagsResp implements Serializable {
    public String id;
    public String title;
}
