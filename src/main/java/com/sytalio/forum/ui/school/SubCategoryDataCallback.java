/*
 * Sends the reply for one page of the sub-category knowledge list back to SubCategoryFragment.
 * Page data goes to onPageLoaded, server failures to showResultError and network failures to
 * loadNoNet. onLoadFinish runs from onFinish.
 */
package com.sytalio.forum.ui.school;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.entity.school.KnowledgeItemModel;

import java.util.ArrayList;

/**
 * 二级分类知识列表的一页数据
 */
class SubCategoryDataCallback extends HttpCallback<KnowledgeItemModel[]> {

    private final SubCategoryFragment mFragment;

    SubCategoryDataCallback(SubCategoryFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onGMSuccess(KnowledgeItemModel[] result) {
        // The reply array is turned into an ArrayList before it reaches the fragment.
        mFragment.onPageLoaded((ArrayList<KnowledgeItemModel>) CollectionUtil.arrayToArrayList(result));
    }

    @Override
    public void onGMFail(ResultModel error) {
        // 11112 为没有更多数据，其它为服务器错误
        mFragment.showResultError(error);
    }

    @Override
    public void onNetFail(ResultModel error) {
        mFragment.loadNoNet();
    }

    @Override
    public void onFinish() {
        // The base class finishes its own onFinish work before the fragment is told that loading
        // ended.
        super.onFinish();
        mFragment.onLoadFinish();
    }
}
