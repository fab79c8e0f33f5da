/*
 * Pull-to-refresh list screen with a FrameLayout header container that subclasses fill through
 * addHeader(FrameLayout).
 */
package com.sytalio.forum.views.activity;

import android.widget.FrameLayout;

import com.sytalio.forum.R;

/**
 * Description :包含header容器
 * 使用: 子类实现以下方法
 * addHeader（） 添加头部
 * getListViewAdapter()  设置适配器
 */
public abstract class HeaderPullToRefreshActivity<T> extends BasePullToRefreshListActivity<T> {

    FrameLayout fl_header;

    @Override
    protected int getRootViewId() {
        return R.layout.activity_pull_to_refresh_with_header;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        fl_header = (FrameLayout) v(R.id.fl_header);
        // Called after the base setup has already attached the list adapter, so the header goes
        // into the layout container, not into the ListView.
        addHeader(fl_header);
    }

    public void addHeader(FrameLayout fl_header) {

    }

}
