/*
 * List fragment with a back-to-top button. Scrolling shows the button once the list is past its
 * first rows, and tapping it jumps to the first row and hides the button. The hooks
 * onScrollViewReady and onFirstPageLoaded are empty for subclasses.
 */
package com.sytalio.forum.views;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 带返回顶部的fragment
 */
public abstract class BaseScrollTopFragment<T> extends BasePullToRefreshListFragment<T> implements AbsListView.OnScrollListener {
    public ImageView scrollTopButton;
    @Override
    protected int getLayoutId() {
        return R.layout.base_goods_list_fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        scrollTopButton = (ImageView) findView(view, R.id.iv_move_to_top);
        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listView.setSelection(0);
                v.setVisibility(View.GONE);
            }
        });
        // The listener is set on the pull-to-refresh wrapper; onScrollViewReady runs after all
        // views are bound.
        pullListView.setOnScrollListener(this);
        onScrollViewReady();
    }

    @Override
    protected void onLoadPage(int page) {
        super.onLoadPage(page);
        // Runs when page 1 is requested, before any data has arrived.
        if(page == 1) {
            onFirstPageLoaded();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when the scroll state changes: the button shows once position 5 or beyond
        // is visible, e.g. last visible position 4 hides it and 5 shows it.
        if (listView.getLastVisiblePosition() > 4) {
            scrollTopButton.setVisibility(View.VISIBLE);
        } else {
            scrollTopButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollViewReady() {
    }

    public void onFirstPageLoaded() {
    }
}
