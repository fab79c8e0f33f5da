/*
 * Drives SubCategoryActivity through one category request. Loading shows at the start; success
 * hides it and passes the array to showCategories. A server error shows the result error view, and
 * a network error shows a retry view. Retry removes exceptionLayout from rootView before calling
 * loadData, so the new request starts with no error page showing.
 */
package com.sytalio.forum.ui.school;

import android.view.View;

import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.entity.school.SubCategoryItemModel;

/**
 * 二级分类页面的分类数据：请求时显示加载，成功后每个分类一个标签页，失败时显示异常页
 */
class CategoryDataCallback extends HttpCallback<SubCategoryItemModel[]> {

    private final SubCategoryActivity mActivity;

    CategoryDataCallback(SubCategoryActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        mActivity.showLoading();
    }

    @Override
    public void onGMSuccess(SubCategoryItemModel[] categories) {
        mActivity.hideLoading();
        mActivity.showCategories(categories);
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
