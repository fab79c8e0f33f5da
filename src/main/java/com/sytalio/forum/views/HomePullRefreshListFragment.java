/*
 * Base for list fragments of home page items that load pages with pull-to-refresh, while
 * subclasses make the actual request through requestPage. The first time the fragment becomes
 * visible it starts one load, and waits for the views to exist if needed. A refresh asks for page
 * 1, and later pages send the timestamp of the last shown item. Replies reach dealGetedData, which
 * replaces the list for page 1 and appends otherwise. onLoadFailed shows an error for page 1 and
 * steps the shared currentPage counter back.
 */
package com.sytalio.forum.views;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.sytalio.forum.views.fragment.FirstLoadTask;

import java.util.ArrayList;

public abstract class HomePullRefreshListFragment extends
        BasePullToRefreshListFragment<HomePageResp> {

    /**
     * Sent only by onRefresh; loadNextPage always passes 0 instead.
     */
    int orderType = 0;
    /**
     * Kept between calls, so when the adapter is empty the previous value is sent again.
     */
    protected int lastTimestamp = 0;
    /**
     * Set once on first visibility and not reset here, so the initial load happens only once.
     */
    boolean dataRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    protected void onSelectedIndex(int data) {
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.global_activity_bg)));
        listView.setDividerHeight(ResUtil
                .getDimen(R.dimen.global_common_margin_10));
    }

    // 防止多次请求
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!dataRequested && isVisibleToUser) {
            dataRequested = true;
            // With no list view yet, the load is handed to FirstLoadTask and runs once setupViews
            // finishes.
            if (refreshListView == null) {
                setOnsetupViewsFinish(new FirstLoadTask(
                        this));
            } else {
                refreshListView.doPullRefreshing(true, 0L);
            }
        }
    }

    @Override
    public void onRefresh() {
        requestPage(1, orderType, 0);
        // Resetting to 1 makes dealGetedData treat the reply as a first page and replace the list.
        currentPage.set(1);
    }


    // the next page is requested with the timestamp of the last loaded item
    @Override
    protected void loadNextPage() {
        int timestamp = 0;
        if (CollectionUtil.isNotEmpty(mAdapter.getList())) {
            int size = mAdapter.getCount();
            timestamp = mAdapter.getList().get(size - 1).timestamp;
            lastTimestamp = timestamp;
        }
        int nextPage = currentPage.addAndGet(1);
        requestPage(nextPage, 0, lastTimestamp);
    }

    protected abstract void requestPage(int nextPage, int orderType, int lastTimestamp);


    @Override
    public void dealGetedData(ArrayList<HomePageResp> list) {
        LogUtil.d(
                "currentPage %s", currentPage);
        // Replies that arrive after the fragment is marked finished are dropped.
        if (isFinished.get()) {
            return;
        }
        if (CollectionUtil.isNotEmpty(list)) {
            // Page 1 switches on scroll-to-load for later pages and keeps pull-to-refresh.
            if ((currentPage.get()) == 1) {
                refreshListView.setScrollLoadEnabled(true);
                refreshListView.setPullLoadEnabled(false);
                refreshListView.setPullRefreshEnabled(true);
                onLoadFirstPage(list);
            } else {
                mAdapter.addList(list);
            }
            onLoadFinish();
        } else {
            LogUtil.e(
                    "dealGetedData %s", "list null");
        }
    }

    // a failed request rolls the page counter back, never below 1
    @Override
    protected TextView onLoadFailed(int apiCode, int rootCode, String msg) {
        TextView view = null;
        // For page 1, decrementing gives 0 and the clamp restores 1.
        if ((currentPage.get()) == 1 && mAdapter != null) {
            onLoadFinish();
            showErrorView();
            int page = currentPage.decrementAndGet();
            page = Math.max(1, page);
            currentPage.set(page);
            // A rootCode of -1 selects the prompt overload that takes no root code.
            if (-1 == rootCode) {
                view = exceptionHandlingLayout.showExceptionPromptImgAndBtn(apiCode, msg);
            } else {
                view = exceptionHandlingLayout.showExceptionPromptImgAndBtn(apiCode, rootCode, msg);
            }
        } else {
            onLoadFinish();
            int page = currentPage.decrementAndGet();
            page = Math.max(1, page);
            currentPage.set(page);
            // Later pages fail quietly: page 3 rolls back to 2 and an empty TextView is returned.
            view = new TextView(context);
        }

        return view;
    }
}
