/*
 * Holds an entry for the user's answer to a free question: answer id, question id, question text
 * and images. launchDetail opens the free-question page by qid, while DynamicItemModel deletes the
 * entry by aid.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.ui.ask.util.AskWebUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicFreeAskAnswerModel implements Serializable {
    /**
     * aid is the id used for deletion, and qid picks the page that is opened.
     */
    public int aid;

    public int qid;

    /**
     * 问题描述
     */
    public String title = "";
    public String descrip = "";

    /**
     * 附带的图片
     */
    public ArrayList<String> images = new ArrayList<>();

    public boolean isHaveImages() {
        // The check is delegated to CollectionUtil.isListMoreOne on images.
        return CollectionUtil.isListMoreOne(images);
    }
    
    public void launchDetail(Context context) {
        // The int is turned into a string by concatenation, so qid 42 is passed as "42".
        AskWebUtil.launchFreeAskDetailUrl(context, qid + "");
    }

    @Override
    public String toString() {
        return "DynamicFreeAskAnswerModel{" +
                "aid=" + aid +
                ", qid=" + qid +
                ", title='" + title + '\'' +
                ", descrip='" + descrip + '\'' +
                ", images=" + images +
                '}';
    }
}
