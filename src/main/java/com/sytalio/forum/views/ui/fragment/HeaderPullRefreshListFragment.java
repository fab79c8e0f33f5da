/*
 * Paged list whose layout carries a header frame; after the base views are built, the frame is
 * handed to onHeaderReady for subclasses to fill.
 */
package com.sytalio.forum.views.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;

public abstract class HeaderPullRefreshListFragment<T> extends BasePullToRefreshListFragment<T> {
    public FrameLayout headerLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.header_pull_fragment;

    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);

        headerLayout = (FrameLayout) ViewUtil.find(contentView,R.id.fl_header);
        // Called after super.initViews, so the list and adapter already exist when the header is
        // filled.
        onHeaderReady(headerLayout);
    }

    public void onHeaderReady(FrameLayout headerLayout) {
    }
}
