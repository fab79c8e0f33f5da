/*
 * On click, starts SchoolSearchActivity through its launch helper, using the SubCategoryActivity
 * given at construction as the starting context.
 */
package com.sytalio.forum.ui.school;

import android.view.View;

/**
 * 标题栏右边的搜索按钮：打开知识搜索
 */
class SearchClickListener implements View.OnClickListener {

    private final SubCategoryActivity mActivity;

    SearchClickListener(SubCategoryActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        SchoolSearchActivity.launch(mActivity);
    }
}
