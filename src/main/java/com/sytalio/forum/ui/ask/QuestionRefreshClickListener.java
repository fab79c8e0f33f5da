/*
 * Increments the fragment's page, starts the header's spinning icon, then calls onRefresh, so the
 * reload already sees the advanced page.
 */
package com.sytalio.forum.ui.ask;

import android.view.View;

/**
 * 相似问题“换一批”：取下一批（3条）重新加载列表
 */
class QuestionRefreshClickListener implements View.OnClickListener {

    private final QuestionShowFragment mFragment;

    QuestionRefreshClickListener(QuestionShowFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        mFragment.page++;
        mFragment.header.startRefresh();
        mFragment.onRefresh();
    }
}
