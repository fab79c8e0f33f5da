/*
 * A serializable list item for a sub-knowledge entry. It holds a tag id, a display name that
 * defaults to empty, and a type code named by TYPE_POST and TYPE_GOODS.
 */
package com.sytalio.forum.entity.school;

import java.io.Serializable;

/**
 * 子知识列表
 */
public class SubKnowledgeItemModel implements Serializable {
    public static final int TYPE_POST = 0;
    public static final int TYPE_GOODS = 1;

    public long tagid;
    public String name = "";
    public int type;

    @Override
    public String toString() {
        return "SubKnowledgeItemModel{" +
                "tagid='" + tagid + '\'' +
                "name='" + name + '\'' +
                "type='" + type + '\'' +
                '}';
    }
}
