/*
 * Sends the result of AttachUtil.isAdapterViewAttach for the knowledge post list to the default
 * EventBus on every scroll callback. Scroll state changes are ignored.
 */
package com.sytalio.forum.ui.school;

import android.widget.AbsListView;

import com.sytalio.forum.views.drag.AttachUtil;

import de.greenrobot.event.EventBus;

/**
 * 知识帖子列表滚动：把列表是否在顶部发给外层的拖动布局
 */
class PostScrollListener implements AbsListView.OnScrollListener {

    private final KnowledgePostFragment mFragment;

    PostScrollListener(KnowledgePostFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on each onScroll, even when nothing changed, so subscribers get a repeated stream
        // of states, not only changes.
        EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
    }
}
