/*
 * One knowledge point returned by the hot-search and keyword-search requests, built on
 * NovelKeyWordItem and carrying name, sub_name and kid.
 */
package com.sytalio.forum.entity.school;

import com.gm.lib.views.NovelKeyWordItem;

public class KnowledgeItemModel extends NovelKeyWordItem {
    
    public String sub_name = "";
    public String name = "";
    public long kid;   //小知识Id

    @Override
    public String toString() {
        return "KnowledgeItemModel{" +
                "sub_name='" + sub_name + '\'' +
                "name='" + name + '\'' +
                "kid='" + kid + '\'' +
                '}';
    }
}
