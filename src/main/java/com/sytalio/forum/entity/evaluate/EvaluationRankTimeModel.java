/*
 * One ranking entry, holding an id, a title, a description and a share link.
 */
package com.sytalio.forum.entity.evaluate;

import com.sytalio.forum.entity.share.BaseShareModel;

import java.io.Serializable;

/**
 * 排行榜分享页面
 */
public class EvaluationRankTimeModel implements Serializable {
    public int pid;
    public String title = "";
    public String descrip = "";
    public String share = "";

    /**
     * The sharePath argument becomes the share title, not this entry's own title. Type 12 and the
     * share field, used as the URL, complete the model.
     */
    public BaseShareModel getShare(String sharePath) {
        BaseShareModel mModel = new BaseShareModel();
        mModel.title = sharePath;
        mModel.type = 12;
        mModel.shareUrl = share;
        return mModel;
    }

    @Override
    public String toString() {
        return "EvaluationRankTimeModel{" +
                "pid=" + pid +
                ", title='" + title + '\'' +
                ", descrip='" + descrip + '\'' +
                ", share='" + share + '\'' +
                '}';
    }
}
