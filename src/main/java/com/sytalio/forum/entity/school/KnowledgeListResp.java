/*
 * One sub-category in the knowledge list response: its id, its name and the knowledge points filed
 * under it.
 */
package com.sytalio.forum.entity.school;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 小知识 - 知识点列表 - 响应
 */
public class KnowledgeListResp implements Serializable {
    public long sub_cid; //子分类 id
    public String sub_name = "";        //子分类名称
    /**
     * Starts as an empty list, so a fresh instance has a list to iterate.
     */
    public ArrayList<CatKnowledgeItemModel> catknowledge = new ArrayList<>();

    @Override
    public String toString() {
        return "KnowledgeListResp{" +
                "sub_cid=" + sub_cid +
                ", sub_name='" + sub_name + '\'' +
                ", catknowledge=" + catknowledge +
                '}';
    }
}
