package com.sytalio.forum.ui.school;

import android.view.View;

import com.gm.core.adapter.BaseItemAdapter;
import com.sytalio.forum.entity.school.SchoolPostModelItemModel;
import com.sytalio.forum.ui.school.adapter.SchoolPostAdapter;
import com.sytalio.forum.views.BasePullToRefreshListFragment;

/**
 * Pull-to-refresh list of school posts. Paging fetches nothing here.
 */
public class KnowledgePostFragment extends BasePullToRefreshListFragment<SchoolPostModelItemModel> {

    public SchoolPostAdapter adapter;

    @Override
    public BaseItemAdapter<SchoolPostModelItemModel> createAdapter() {
        adapter = new SchoolPostAdapter(context);
        return adapter;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        setupScrollListener();
    }

    public void setupScrollListener() {
        // listView is available only after super.initViews, which is why this is called from
        // initViews.
        listView.setOnScrollListener(new PostScrollListener(this));
    }

    @Override
    protected void loadPage(int page) {
        super.loadPage(page);
        // Only ends the refresh indicator. No request is made.
        refreshData();
    }

    public void refreshData() {
        stopRefresh();
    }

}
