/*
 * Holds one paid-question entry for the activity feed: question text, attached images, reply count
 * and the answering user's id, name and avatar. launchDetail opens the paid-question page by qid.
 * DynamicItemModel sends oid, not qid, when it deletes this entry.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.sytalio.forum.ui.ask.util.AskWebUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicChargeAskModel implements Serializable {

    /**
     * qid selects the page that launchDetail opens, and oid is the id used for deletion.
     */
    public int qid;
    public int oid;
    public int replies;

    /**
     * 问题描述
     */
    public String title = "";
    public String descrip = "";

    /**
     * 附带的图片
     */
    public ArrayList<String> images = new ArrayList<>();
    public int image_num;

    /**
     * 回答用户id, 名称
     */
    public int answer_uid;
    public String answer_name = "";
    public String answer_rauth = "";
    public String answer_avatar = "";

    public void launchDetail(Context context) {
        // Only qid is passed to AskWebUtil.
        AskWebUtil.launchChargeAskDetail(context, qid);
    }

    @Override
    public String toString() {
        // Prints qid, counts, text, images and answer_uid, but leaves out oid and the answerer's
        // name, rauth and avatar.
        return "DynamicFreeAskModel{" +
                "qid=" + qid +
                ", replies=" + replies +
                ", title='" + title + '\'' +
                ", descrip='" + descrip + '\'' +
                ", images=" + images +
                ", image_num=" + image_num +
                ", answer_uid=" + answer_uid +
                '}';
    }
}
