/*
 * Detail of one knowledge point: text fields, sub-knowledge items and experts. filter, run after
 * parsing, caps the expert list and copies a package tag id from the sub-knowledge items into
 * tagId.
 */
package com.sytalio.forum.entity.school;

import java.io.Serializable;
import java.util.ArrayList;

public class KnowledgeResp implements Serializable {
    public static final int MAX_KID_COUNT = 2;
    public String des = "";
    public String title = "";
    public String url = "";
    public long tagId;  //套餐tagId
    public ArrayList<SubKnowledgeItemModel> subknowledge = new ArrayList<>();
    public ArrayList<ExpertItemModel> expert = new ArrayList<>();


    public void filter() {
        // For example, 5 experts give min(5, 3) = 3 and the first three are kept in order; 2
        // experts are both kept; an empty list stays empty.
        int expertMaxCount = Math.min(expert.size(), KnowledgeReq.MAX_EXPERT_COUNT);
        ArrayList<ExpertItemModel> subExpert = new ArrayList<>();
        for (int i = 0; i < expertMaxCount; i++) {
            subExpert.add(expert.get(i));
        }
        expert = subExpert;

        // tagId takes the tagid of the first sub-knowledge item whose tagid is above 0; if no item
        // has one, tagId keeps its earlier value.
        for(SubKnowledgeItemModel item: subknowledge){
            if(item.tagid > 0){
                tagId = item.tagid;
                break;
            }
        }
    }

    @Override
    public String toString() {
        return "KnowledageResp{" +
                "des='" + des + '\'' +
                "title='" + title + '\'' +
                "url='" + url + '\'' +
                "subknowledge='" + subknowledge + '\'' +
                "expert='" + expert + '\'' +
                '}';
    }
}
