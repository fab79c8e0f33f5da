/*
 * Handles responses for the my-questions list. A successful array becomes an ArrayList passed to
 * onPageData, a server failure goes to loadNoMoreData with its result, and a network failure goes
 * to loadNoNet. onFinish lets the fragment end its loading state. Unlike the similar-question
 * callback, it leaves paging alone.
 */
package com.sytalio.forum.ui.ask;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.ask.AskBaseResp;

import java.util.ArrayList;

/**
 * 我的问题列表：一页问题交给列表，失败时停住加载
 */
class MyQuestionCallback extends GMApiHandler<AskBaseResp[]> {

    private final BaseAskFragment mFragment;

    MyQuestionCallback(BaseAskFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onGMSuccess(AskBaseResp[] resp) {
        mFragment.onPageData((ArrayList) CollectionUtil.arrayToArrayList(resp));
    }

    @Override
    public void onGMFail(ResultModel resultModel) {
        mFragment.loadNoMoreData(resultModel);
    }

    @Override
    public void onNetFail(ResultModel resultModel) {
        mFragment.loadNoNet();
    }

    @Override
    public void onFinish() {
        mFragment.onLoadFinish();
    }
}
