/*
 * Holds a free-question entry for the activity feed: id, reply count, text and an answered flag.
 * launchDetail opens the question page by qid.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.sytalio.forum.ui.ask.util.AskWebUtil;

import java.io.Serializable;

public class DynamicFreeAskModel implements Serializable {
    /**
     * The same qid is used to open the page and, in DynamicItemModel, to delete the entry.
     */
    public int qid;//问题id
    public int replies;//回复

    /**
     * 问题描述
     */
    public String title = "";
    public String descrip = "";

    /**
     * 问题状态，0表示未解决，1表示已有回答
     */
    public int is_answer ;

    public void launchDetail(Context context) {
        // qid is passed as its decimal string form.
        AskWebUtil.launchFreeAskDetailUrl(context, qid + "");
    }

    @Override
    public String toString() {
        return "DynamicFreeAskModel{" +
                "qid=" + qid +
                ", replies=" + replies +
                ", title='" + title + '\'' +
                ", descrip='" + descrip + '\'' +
                ", is_answer=" + is_answer +
                '}';
    }
}
