/*
 * Pages through MyQuestionReq results in the shared ask list, reusing one request object whose
 * page is set before each call.
 */
package com.sytalio.forum.ui.ask;

import android.view.View;

import com.sytalio.forum.entity.ask.MyQuestionReq;
import com.sytalio.forum.ui.ask.adapter.AskListAdapter;

public class AskMineFragment extends BaseAskFragment {
    MyQuestionReq myQuestionReq = new MyQuestionReq();

    public static AskMineFragment newInstance() {
        return new AskMineFragment();
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        ((AskListAdapter) mAdapter).setShowUserInfo(false);
    }

    @Override
    public void requestPage(int nextPage) {
        myQuestionReq.page = nextPage;
        myQuestionReq.httpData(context, new MyQuestionCallback(this));
    }
}
