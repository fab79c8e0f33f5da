/*
 * Pull-to-refresh list fragment whose layout holds a header frame; after the base views are set
 * up, it finds that frame and passes it to addHeader, an empty hook that subclasses override to
 * fill it.
 */
package com.sytalio.forum.views.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;

/**
 * 带HeaderView的PullToRefresh fragment
 */
public abstract class HeaderPullRefreshListFragment<T> extends BasePullToRefreshListFragment<T> {

    public FrameLayout fl_header;

    @Override
    protected int getRootViewId() {
        return R.layout.header_pull_fragment;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        // Looked up after super.setupViews, so the base list views are already bound.
        fl_header = ViewUtil.find(view, R.id.fl_header);
        addHeader(fl_header);
    }

    public void addHeader(FrameLayout fl_header) {

    }

}
