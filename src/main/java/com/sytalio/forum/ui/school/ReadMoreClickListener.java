/*
 * Keeps the activity and knowledge record passed to the constructor. Each click builds a new
 * LookMoreKnowledgeDialog for that record's url and shows it.
 */
package com.sytalio.forum.ui.school;

import android.view.View;

import com.sytalio.forum.entity.school.KnowledgeResp;
import com.sytalio.forum.ui.school.view.LookMoreKnowledgeDialog;

/**
 * 知识点头部的“查看更多”：弹窗打开知识点的完整网页
 */
class ReadMoreClickListener implements View.OnClickListener {

    private final KnowledgeActivity mActivity;
    private final KnowledgeResp mKnowledge;

    ReadMoreClickListener(KnowledgeActivity activity, KnowledgeResp knowledge) {
        mActivity = activity;
        mKnowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        // The url is read from the stored record when the click happens, so an update to that
        // object's url field before the click is used.
        LookMoreKnowledgeDialog.create(mActivity, mKnowledge.url).show();
    }
}
