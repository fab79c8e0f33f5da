/*
 * Drives KnowledgeActivity through one knowledge request. Loading shows at the start. Success
 * hides it, calls filter on the response and passes it to showKnowledge. A server error shows the
 * result error view, and a network error shows a retry view that removes exceptionLayout and calls
 * loadData again.
 */
package com.sytalio.forum.ui.school;

import android.view.View;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.school.KnowledgeResp;

/**
 * 知识点页面的数据：请求时显示加载，成功后填头部和各个标签页，失败时显示异常页
 */
class KnowledgeDataCallback extends GMApiHandler<KnowledgeResp> {

    private final KnowledgeActivity mActivity;

    KnowledgeDataCallback(KnowledgeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        mActivity.showLoading();
    }

    @Override
    public void onGMSuccess(KnowledgeResp resp) {
        mActivity.hideLoading();
        // filter runs before showKnowledge, so the page only ever sees the filtered response.
        resp.filter();
        mActivity.showKnowledge(resp);
    }

    @Override
    public void onGMFail(ResultModel resultModel) {
        mActivity.showResultErrorView(resultModel);
    }

    @Override
    public void onNetFail(ResultModel resultModel) {
        mActivity.showNetErrorView(resultModel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击重试：去掉异常页，重新请求
                mActivity.rootView.removeView(mActivity.exceptionLayout);
                mActivity.loadData();
            }
        });
    }
}
