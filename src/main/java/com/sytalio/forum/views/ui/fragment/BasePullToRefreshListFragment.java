/*
 * Base for paged list fragments on a pull-to-refresh ListView. currentPage holds the state: -1
 * means nothing has loaded yet, so onResume sets it to 1 and starts a pull refresh. A pull down
 * calls onRefresh and loadPage(1), and a pull up increments the page and loads it, with subclasses
 * fetching in onPageLoaded. Results return through onDataLoaded, which replaces data on page 1 and
 * appends on later pages. onNoNetwork and the empty-result paths roll currentPage back and swap in
 * an empty-state adapter when the first page is empty. Flinging pauses image loading and idling
 * resumes it.
 */
package com.sytalio.forum.views.ui.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DateUtil;
import com.gm.lib.utils.ToastUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.views.EmptyStateAdapter;
import com.sytalio.forum.views.ExceptionHandlingLayout;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 支持PullToRefresh的列表页面
 */
public abstract class BasePullToRefreshListFragment<T> extends GMBaseFragment {
    protected PullToRefreshListView refreshList;
    protected com.gm.common.adapter.BaseListAdapter<T> adapter;
    public ListView listView;
    protected ExceptionHandlingLayout emptyLayout;
    /**
     * Swapped in for adapter by switchToEmptyAdapter when page 1 has no rows; emptyLayout is its
     * exception view.
     */
    protected EmptyStateAdapter emptyAdapter;

    ViewReadyCallback readyCallback;

    protected AtomicBoolean loading = new AtomicBoolean(false);
    //控制页面是否已被销毁
    protected AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * -1 before any load. Each failure or empty path decrements it with a floor of 1, so a failed
     * page is requested again on the next pull up.
     */
    protected AtomicInteger currentPage = new AtomicInteger(-1);

    /**
     * Set when the no-network empty view replaces an empty first page; loadPage clears it.
     */
    private boolean noNetShown;

    /**
     * Setting page 1 before onResume stops the automatic refresh there, which only fires below 1.
     */
    public void reload() {
        setCurrentPage(1);
    }

    public void setCurrentPage(int page) {
        currentPage.set(page);
    }


    public void onResume() {
        super.onResume();
        destroyed.set(false);
        // Only the initial -1 (or another value below 1) triggers a refresh, so returning to a
        // fragment that has already loaded does not reload it.
        if (currentPage.get() < 1) {
            currentPage.set(1);
            refreshList.doPullRefreshing(true, 0);
        }
    }

    protected TextView emptyView(int iconRes) {
        return emptyViewWithIcon(iconRes, -1, "");
    }

    protected TextView emptyViewWithMessage(int iconRes, String message) {
        return emptyViewWithIcon(iconRes, -1, message);
    }

    /**
     * On page 1 with an empty adapter, switches to the empty adapter and shows the exception view;
     * the page stays 1 (0 raised to 1). Otherwise it rolls the page back, e.g. 3 becomes 2, so the
     * next pull up asks for 3 again. It always returns a non-null TextView.
     */
    protected TextView emptyViewWithIcon(int iconRes, int textRes, String message) {
        if (currentPage.get() == 1) {
            if (adapter != null && adapter.getCount() == 0) {
                finishRefresh();
                switchToEmptyAdapter();
                currentPage.set(Math.max(1, currentPage.decrementAndGet()));

                // -1 marks "no text resource", so only the message string is used.
                if (-1 == textRes)
                    return emptyLayout.showException(iconRes, message);
                else
                    return emptyLayout.showException(iconRes, textRes, message);
            }
        }
        finishRefresh();
        currentPage.set(Math.max(1, currentPage.decrementAndGet()));
        return new TextView(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_to_refresh;
    }

    public void beforeAdapterSet() {

    }

    @Override
    protected void initViews(View contentView) {
        refreshList = (PullToRefreshListView) findView(contentView, R.id.lvContent);

        enablePullRefresh();

        emptyAdapter = new EmptyStateAdapter(mContext);
        emptyLayout = emptyAdapter.getExceptionLayout();

        listView = refreshList.getRefreshableView();
        listView.setDivider(null);
        listView.setSelector(R.drawable.selector_titlebar_button);

        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }
        });
        // The hook runs before createAdapter, so subclasses can prepare state the adapter needs.
        beforeAdapterSet();
        adapter = createAdapter();
        listView.setAdapter(adapter);

        // Fired after the adapter is set, so a callback registered before the views existed can
        // use refreshList and listView.
        if (readyCallback != null) {
            readyCallback.onViewReady();
        }

        setOnScrollListener(scrollListener);

    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        refreshList.addOnScrollListener(listener);
    }


    /**
     * 当控件初始化完毕后才调用
     */
    public void setReadyCallback(ViewReadyCallback viewReadyCallback) {
        readyCallback = viewReadyCallback;
    }

    /**
     * Subclasses fetch in onPageLoaded and report back through onDataLoaded, onNoNetwork or the
     * empty-result methods.
     */
    public void loadPage(int page) {
        noNetShown = false;
        onPageLoaded(page);
    }

    public void onNoNetwork() {
        LogUtil.debug("loadNoNet currentPage " + currentPage.get());
        // An empty first page gets the full no-network empty view, which resets the page itself;
        // in every other case a toast appears and the page is rolled back, e.g. 2 becomes 1.
        if (currentPage.get() == 1) {
            if (adapter != null && adapter.getCount() == 0) {
                noNetShown = true;
                emptyViewWithMessage(R.drawable.ic_empty,
                    ResourceUtils.getString(R.string.error_prompt_no_net));
            }
            else {
                ToastUtils.show(R.string.error_no_net);
                currentPage.set(Math.max(1, currentPage.decrementAndGet()));
            }
        }
        else {
            ToastUtils.show(R.string.error_no_net);
            currentPage.set(Math.max(1, currentPage.decrementAndGet()));
        }
        finishRefresh();
    }

    protected void onPageLoaded(int page) {

    }

    protected void onDataLoaded(ArrayList<T> newList) {
        // Runs before the destroyed check, so the refresh spinner stops even when late results are
        // dropped after onDestroy.
        finishRefresh();
        if (!destroyed.get()) {
            if (currentPage.get() == 1) {
                enablePullRefresh();
                // A null or empty list on page 1 goes to onEmpty instead of replacing the data.
                if (CollectionUtil.isNotEmpty(newList)) {
                    showList(newList);
                }
                else {
                    onEmpty();
                }
            }
            else {
                adapter.addData(newList);
            }
        }
    }

    public void enablePullRefresh() {
        refreshList.setScrollLoadEnabled(true);
        refreshList.setPullRefreshEnabled(true);
    }

    public void handleResultError(ResultModel model) {
        // For result code 11112 loading more is switched off; the server message is toasted only
        // past page 1.
        if (model != null && model.code == 11112) {
            if (currentPage.get() > 1) {
                ToastUtils.show(model.message);
            }
            refreshList.setScrollLoadEnabled(false);
            refreshList.setPullLoadEnabled(false);
        }
    }


    /**
     * Called by every result path to end both pull-up and pull-down states and stamp the current
     * time as the last update.
     */
    public void finishRefresh() {
        refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
        refreshList.onPullUpRefreshComplete();
        refreshList.onPullDownRefreshComplete();

    }

    /**
     * Load-more is turned off first so a pull up cannot request pages while the empty state is
     * shown.
     */
    public void switchToEmptyAdapter() {
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(emptyAdapter);
    }

    protected void showList(ArrayList<T> newList) {
        // An empty adapter means the empty-state adapter may be attached, so the real one is put
        // back before data is set.
        if (adapter.getCount() == 0) {
            listView.setAdapter(adapter);
        }

        adapter.setData(newList);
    }

    protected void onEmpty() {
    }

    /**
     * currentPage becomes 1 only after loadPage returns, so onPageLoaded sees the previous value
     * there and receives 1 only as its argument.
     */
    public void onRefresh() {
        loadPage(1);
        currentPage.set(1);
    }

    protected void onLoadMore() {
        // Increments before loading, e.g. page 2 becomes 3; the error paths undo this.
        loadPage(currentPage.addAndGet(1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed.set(true);
    }

    public ExceptionHandlingLayout getEmptyLayout() {
        return emptyLayout;
    }

    public void onNoMoreData(ResultModel model) {
        showEmptyResult(model, R.drawable.search_empty, getString(R.string.no_more_data));
    }

    public void showEmptyResult(ResultModel model, int iconEmpty, String message) {
        handleResultError(model);
        //不一定只有没有跟多的时候才调用以下方法
        emptyViewWithMessage(iconEmpty, message);
    }

    /**
     * Maps the list's scroll states onto the three overridable hooks below.
     */
    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    onScrollIdle();
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    onScrollTouch();
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    onScrollFling();
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    };

    public void onScrollIdle(){
        ImageLoader.getInstance().resume();

        // Resumes both image loaders once the list settles, undoing the pause from onScrollFling.
        com.gm.image.loader.util.ImageLoaderUtil.getInstance().resumeRequests(mContext);
    }

    public void onScrollTouch() { }

    public void onScrollFling() {
        // Pauses both loaders during a fling, so images are not fetched for rows that scroll past.
        ImageLoader.getInstance().pause();
        com.gm.image.loader.util.ImageLoaderUtil.getInstance().pauseRequests(mContext);
    }
    /**
     * Called once, from initViews, and the result is kept in adapter.
     */
    public abstract com.gm.common.adapter.BaseListAdapter<T> createAdapter();


    /**
     * Lets a caller act once initViews has run, even if it registers before the views exist.
     */
    public interface ViewReadyCallback {
        public void onViewReady();
    }
}
