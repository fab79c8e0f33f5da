/*
 * Base for paged home-feed list fragments. The first time the fragment becomes visible it starts a
 * pull refresh, and refreshFirstPage and loadNextPage turn refreshes and scroll loads into calls
 * to the subclass's requestData. Results come back through onDataLoaded, and failures through
 * createStatusView. The inherited pageNumber counter is shared by all of these: page 1 replaces
 * the list, later pages append, and a failed page steps the counter back.
 */
package com.sytalio.forum.views.dynamic.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.views.BasePullToRefreshListFragment;

import java.util.ArrayList;

public abstract class HomePullRefreshListFragment<T extends HomePageResp>
        extends BaseDynamicFragment<T> {

    /**
     * Sent only with first-page requests; next-page requests always send 0.
     */
    int requestType = 0;
    /**
     * Timestamp of the last loaded item, sent with next-page requests. It keeps its previous value
     * (0 at start) when the adapter is empty.
     */
    protected int lastTimestamp = 0;
    /**
     * Set once so the automatic first refresh runs only on the first visible hint; nothing in this
     * class resets it.
     */
    boolean dataRequested = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPageSelected(int i) {

        super.onPageSelected(i);
    }

    @Override
    protected void setupListView(View view) {
        super.setupListView(view);

        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.global_activity_bg)));
        listView.setDividerHeight(ResUtil.getDimensionPixelSize(R.dimen.global_common_margin_10));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 第一次可见时才触发加载
        if (!dataRequested && isVisibleToUser) {
            dataRequested = true;

            // The hint can arrive before the list view exists, so the refresh is deferred to the
            // ready callback.
            if (pullListView == null) {
                setOnReadyListener(new BasePullToRefreshListFragment.OnReadyListener() {
                    @Override
                    public void onReady() {
                        pullListView.doPullRefreshing(true, 0L);
                    }
                });
            } else {
                pullListView.doPullRefreshing(true, 0L);
            }
        }
    }

    @Override
    public void refreshFirstPage() {
        requestData(1, requestType, 0);
        // The counter is reset after the request is issued, so the next loadNextPage asks for page
        // 2.
        pageNumber.set(1);
    }

    protected abstract void requestData(int page, int reqType, int timestamp);

    @Override
    protected void loadNextPage() {
        // 以已加载的最后一条的时间戳请求下一页
        if (CollectionUtil.isNotEmpty(adapter.getData())) {
            int size = adapter.getCount();
            // Uses getCount as the list size, so the adapter count and its data list must match.
            lastTimestamp = adapter.getData().get(size - 1).timestamp;
        }
        // addAndGet advances the counter before the request, for example from 1 to 2.
        // createStatusView steps it back if that page fails.
        requestData(pageNumber.addAndGet(1), 0, lastTimestamp);
    }

    @Override
    protected void onDataLoaded(ArrayList<T> data) {
        LogUtil.debug("currentPage %s", pageNumber);
        stopLoading();
        // Data is applied only if loading is no longer flagged after stopLoading.
        if (!loading.get()) {
            // Null or empty data only logs a warning and leaves the list unchanged.
            if (!CollectionUtil.isNotEmpty(data)) {
                LogUtil.warn("dealGetedData %s", "list null");
            } else if (pageNumber.get() == 1) {
                // After a good first page, more items load by scrolling rather than by pulling up,
                // and pull-to-refresh stays on.
                pullListView.setScrollLoadEnabled(true);
                pullListView.setPullLoadEnabled(false);
                pullListView.setPullRefreshEnabled(true);

                showData(data);
            } else {
                // Pages after the first are appended to the rows already shown.
                adapter.addData(data);
            }
        }
    }


    @Override
    protected TextView createStatusView(int page, int status, String msg) {
        TextView statusView = null;
        // A failed first page clears the list and returns a factory status view in its place.
        if (this.pageNumber.get() == 1 && adapter != null) {
            stopLoading();
            clearAdapter();
            // Steps back the page that failed, with a floor of 1: page 3 becomes 2 so that page is
            // asked for again next time, and page 1 stays 1.
            int num = Math.max(1, this.pageNumber.decrementAndGet());
            this.pageNumber.set(num);
            // 显示无数据或网络错误的错误信息
            if (-1 == status) {
                // Status -1 uses the message-only factory view; any other status is passed to the
                // factory along with the message.
                statusView = statusViewFactory.createView(page, msg);
            } else {
                statusView = statusViewFactory.createView(page, status, msg);
            }
        } else {
            stopLoading();
            int num = Math.max(1, this.pageNumber.decrementAndGet());
            this.pageNumber.set(num);
            // A failure on a later page keeps the loaded rows and returns a blank TextView.
            statusView = new TextView(context);
        }
        return statusView;
    }

}
