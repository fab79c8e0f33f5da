/*
 * Forwards list scroll-state changes to NewQuestionFragment: a fling calls onScrollStateFling and
 * idle calls onScrollStateIdle.
 */
package com.sytalio.forum.ui.ask;

import android.widget.AbsListView;

/**
 * 最新问题列表滚动：快速滑动时暂停图片加载，停下后恢复
 */
class NewQuestionScrollListener implements AbsListView.OnScrollListener {

    private final NewQuestionFragment mFragment;

    NewQuestionScrollListener(NewQuestionFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            mFragment.onScrollStateFling();
        } else if (scrollState == SCROLL_STATE_IDLE) {
            mFragment.onScrollStateIdle();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
