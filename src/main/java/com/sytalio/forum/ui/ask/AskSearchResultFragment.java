/*
 * Searches questions by keyword, one page at a time, in a list from BaseQuestionListFragment that
 * gets an extra header. newInstance stores the keyword under KEY_SUBJECT in the arguments, and
 * initArguments copies it into subject. loadPage2 sends AskSearchReq with the page and the
 * subject, and passes success, server failure, network failure and finish to the base class's
 * handlers.
 */
package com.sytalio.forum.ui.ask;

import android.os.Bundle;
import android.view.View;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.entity.ask.AskSearchReq;
import com.sytalio.forum.ui.ask.util.BaseQuestionListFragment;

import java.util.ArrayList;

public class AskSearchResultFragment extends BaseQuestionListFragment {

    public String subject;
    /**
     * Reused for every page; loadPage2 overwrites both page and subject before each call.
     */
    AskSearchReq request = new AskSearchReq();

    public static AskSearchResultFragment newInstance(String subject) {
        AskSearchResultFragment introductionFragment = new AskSearchResultFragment();
        Bundle args = new Bundle();
        args.putString("KEY_SUBJECT", subject);
        introductionFragment.setArguments(args);
        return introductionFragment;
    }

    @Override
    public void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        // Reads the same KEY_SUBJECT key that newInstance writes.
        subject = savedInstanceState.getString("KEY_SUBJECT");
    }

    @Override
    public void initViews() {
        super.initViews();
        // The header is inflated with a null parent and added to listView once super.initViews has
        // run.
        View ll_head_ask = View.inflate(context, R.layout.ask_search_header_layout, null);
        listView.addHeaderView(ll_head_ask);
    }

    @Override
    public void loadPage2(final int page) {
        request.page = page;
        request.subject = subject;
        request.httpData(context, new GMApiHandler<AskBaseResp[]>() {
            @Override
            public void onGMSuccess(AskBaseResp[] askRespInfos) {
                handleResponse(askRespInfos);
            }

            public void handleResponse(AskBaseResp[] askRespInfos) {
                ArrayList<AskBaseResp> data = (ArrayList<AskBaseResp>) CollectionUtil.toList(askRespInfos);
                // Only a non-empty page reaches onDataLoaded; an empty or null result leaves the
                // list unchanged here.
                if (data != null && data.size() > 0) {
                    onDataLoaded(data);
                }

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                AskSearchResultFragment.this.onLoadFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel statusCode) {
                AskSearchResultFragment.this.onNetError(statusCode);
            }

            @Override
            public void onFinish() {
                // finishRefresh from the base class ends the loading state.
                finishRefresh();
            }
        });

    }


}
