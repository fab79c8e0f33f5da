/*
 * Lists search results for one question's subject. The SendQuestionModel from the arguments
 * supplies the question id for a QuestionHeaderView at the top of the list and the subject text
 * for the AskSearchReq that fills the list.
 */
package com.sytalio.forum.ui.ask;

import android.os.Bundle;
import android.widget.ImageView;

import com.sytalio.forum.entity.ask.AskSearchReq;
import com.sytalio.forum.entity.ask.SendQuestionModel;

public class QuestionShowFragment extends BaseAskFragment {

    public SendQuestionModel subject;

    com.sytalio.forum.ui.ask.views.QuestionHeaderView header;

    AskSearchReq searchReq = new AskSearchReq();
    int page = 1;
    private ImageView refreshButton;

    public static QuestionShowFragment newInstance(SendQuestionModel model) {
        QuestionShowFragment fragment = new QuestionShowFragment();
        Bundle b = new Bundle();
        b.putSerializable("KEY_SUBJECT", model);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle b) {
        super.getBundleData(b);
        subject = (SendQuestionModel) b.getSerializable("KEY_SUBJECT");
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header = com.sytalio.forum.ui.ask.views.QuestionHeaderView.create(context);
        // This runs from getListViewAdapter, so subject must already have been read by
        // getBundleData; a null subject throws here.
        header.setQuestionId(subject.qst_id);
        refreshButton = header.getRefresh();
        refreshButton.setOnClickListener(new QuestionRefreshClickListener(this));

        listView.addHeaderView(header);
    }

    @Override
    public void requestPage(int nextPage) {
        // Without a subject no request is made; otherwise it asks for the page held in the page
        // field, which starts at 1, with three items per page.
        if (subject != null) {
            searchReq.page = page;
            searchReq.count = 3;
            searchReq.subject = subject.subject;
            searchReq.httpData(context, new AskSearchCallback(QuestionShowFragment.this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the header's resources on every pause; header is only set once initHeader has
        // run.
        header.release();
    }


}
