/*
 * List fragment with a fixed header area above the list. After the base views are set up, it finds
 * the fl_header FrameLayout in header_pull_fragment and hands it to onHeaderReady, where
 * subclasses add their header content.
 */
package com.sytalio.forum.views;

import android.view.View;
import android.widget.FrameLayout;

import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;

/**
 * 带有固定头部的下拉刷新fragment
 */
public abstract class HeaderPullRefreshListFragment<T> extends BasePullToRefreshListFragment<T> {
    public FrameLayout headerLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.header_pull_fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        headerLayout = (FrameLayout) ViewUtil.findView(view, R.id.fl_header);
        onHeaderReady(headerLayout);
    }

    /**
     * 头部准备好后的操作
     */
    public void onHeaderReady(FrameLayout headerLayout) {
    }
}
