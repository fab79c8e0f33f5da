/*
 * A network callback for the batches of similar questions. It turns the returned array into an
 * ArrayList for the fragment's onPageData. On failure it writes the fragment's page field
 * directly, so this callback and the fragment share the paging state.
 */
package com.sytalio.forum.ui.ask;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.ask.AskBaseResp;

import java.util.ArrayList;

/**
 * 相似问题：每次换一批（3条）替换列表；没有更多时回到第一批
 */
class AskSearchCallback extends GMApiHandler<AskBaseResp[]> {

    private final QuestionShowFragment mFragment;

    AskSearchCallback(QuestionShowFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onGMSuccess(AskBaseResp[] resp) {
        mFragment.onPageData((ArrayList) CollectionUtil.arrayToArrayList(resp));
    }

    @Override
    public void onGMFail(ResultModel resultModel) {
        // 换到最后一批之后，下次从第一批开始
        mFragment.page = 1;
        mFragment.stopPullLoad(resultModel);
    }

    @Override
    public void onNetFail(ResultModel resultModel) {
        mFragment.loadNoNet();
    }

    @Override
    public void onFinish() {
        mFragment.onLoadFinish();
        // Besides ending the load through onLoadFinish, it also releases the fragment's header
        // after every request.
        mFragment.header.release();
    }
}
