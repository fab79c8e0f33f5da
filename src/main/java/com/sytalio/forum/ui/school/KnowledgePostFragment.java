/*
 * Pull-to-refresh list of school posts that makes its adapter, attaches a PostScrollListener, and
 * ends each page request at once by calling onLoadFinish without fetching any data.
 */
package com.sytalio.forum.ui.school;

import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.school.SchoolPostModelItemModel;
import com.sytalio.forum.ui.school.adapter.SchoolPostListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

public class KnowledgePostFragment extends BasePullToRefreshListFragment<SchoolPostModelItemModel> {

    public SchoolPostListAdapter adapter;

    @Override
    public ArrayListAdapter<SchoolPostModelItemModel> getListViewAdapter() {
        // Each call makes a new adapter and stores it in the public field, so outside code reaches
        // the one most recently returned.
        adapter = new SchoolPostListAdapter(context);
        return adapter;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);

        setupScrollListener();
    }

    public void setupScrollListener() {
        listView.setOnScrollListener(new PostScrollListener(this));
    }

    @Override
    protected void onRequest(int page) {
        // After the base bookkeeping, refreshData only marks the load finished, so the list stays
        // as it is.
        super.onRequest(page);
        refreshData();
    }

    public void refreshData() {
        onLoadFinish();
    }

}
