/*
 * Shows the newest questions, filtered by the type of a QuestionModel from the arguments when one
 * is given, and installs its own scroll listener on the list.
 */
package com.sytalio.forum.ui.ask;

import android.os.Bundle;
import android.view.View;

import com.sytalio.forum.entity.ask.NewestReq;
import com.sytalio.forum.entity.ask.QuestionModel;

public class NewQuestionFragment extends BaseAskFragment {

    QuestionModel questionModel;
    NewestReq newestReq = new NewestReq();

    public static NewQuestionFragment newInstance(QuestionModel model) {
        NewQuestionFragment fragment = new NewQuestionFragment();
        Bundle b = new Bundle();
        b.putSerializable("KEY_ASK_TYPE", model);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle b) {
        super.getBundleData(b);
        // This may be null when no model was passed; requestPage then leaves the request type as
        // it was.
        questionModel = (QuestionModel) b.getSerializable("KEY_ASK_TYPE");
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        refreshListView.setOnScrollListener(new NewQuestionScrollListener(this));
    }

    @Override
    public void requestPage(int nextPage) {
        newestReq.page = nextPage;
        if (questionModel != null) {
            newestReq.type = questionModel.type;
        }
        newestReq.httpData(context, new NewestCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the request, clearing the loading flag and setting the page to -1 lets a
        // recreated view start paging again from a clean state.
        cancelRequest();
        isLoading.set(false);
        currentPage.set(-1);
    }
}
