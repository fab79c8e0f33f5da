/*
 * One sub-knowledge reply entry with four optional content references, a type and an id. convert
 * copies the content references into a KnowledgeDetailWrappModel, and isSupport reports whether
 * any of them is set.
 */
package com.sytalio.forum.entity.school;

import com.sytalio.forum.entity.base.BaseDiaryListModel;
import com.sytalio.forum.entity.base.BasePostListModel;
import com.sytalio.forum.entity.base.BaseVideoListModel;

import java.io.Serializable;

/**
 * 子知识返回数据
 */
public class SubKnowledgeResp implements Serializable {
    public int type;

    public BasePostListModel post;
    public BaseVideoListModel video;
    public KnowledgeAskModel ask;
    public BaseDiaryListModel diary;
    public int id;

    /**
     * Copies the references, not their contents, and does not carry over type or id.
     */
    public KnowledgeDetailWrappModel convert() {
        KnowledgeDetailWrappModel model = new KnowledgeDetailWrappModel();
        model.video = video;

        model.post = post;
        model.ask = ask;
        model.diary = diary;
        return model;
    }

    /**
     * False only when post, video, ask and diary are all null.
     */
    public boolean isSupport() { // 受支持的
        return video != null || post != null || ask != null || diary != null;
    }
}
