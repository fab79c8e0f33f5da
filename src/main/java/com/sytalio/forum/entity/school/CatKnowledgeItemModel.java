/*
 * Holds one knowledge point in a sub-category's catknowledge list: the id used to request it, and
 * its display name.
 */
package com.sytalio.forum.entity.school;

import java.io.Serializable;

public class CatKnowledgeItemModel implements Serializable {
    public long kid;  //知识点 id，knowledge 列表
    public String knowledge_name = "";//知识点名称

    @Override
    public String toString() {
        return "CatKnowledgeItemModel{" +
                "kid=" + kid +
                ", knowledge_name='" + knowledge_name + '\'' +
                '}';
    }
}
