/*
 * Base list fragment with pull-down refresh, pull-up paging and a prompt shown in place of an
 * empty first page. currentPage drives it: onResume or a pull down loads page 1, a pull up loads
 * the next page, and each goes through loadPage to the subclass's onLoadPage. The subclass reports
 * back via onDataLoaded, onNoNetwork or the prompt methods, which roll the page back on failure.
 * When the first page has nothing, the list swaps to emptyAdapter, whose ExceptionHandlingLayout
 * shows the prompt, and paging stays off until page 1 loads again.
 */
package com.sytalio.forum.views;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DateUtil;
import com.gm.common.utils.ToastUtil;
import com.sytalio.forum.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上下拉刷新Fragment基类 提供自动的刷新/恢复/上拉分页加载等功能
 */
public abstract class BasePullToRefreshListFragment<T> extends GMBaseFragment {
    protected PullToRefreshListView pullListView;
    protected BaseListAdapter<T> adapter;
    public ListView listView;
    protected ExceptionHandlingLayout exceptionLayout;
    protected ExceptionAdapter emptyAdapter;
    OnViewReadyListener readyListener;

    private boolean noNetShown; // 是否显示过无网络界面

    protected AtomicBoolean loadingFlag = new AtomicBoolean(false);
    protected AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * -1 means nothing has been loaded yet; onResume treats any value below 1 as a cue to refresh.
     */
    protected AtomicInteger currentPage = new AtomicInteger(-1); // 当前页

    /**
     * 重置到第一页
     */
    public void resetToFirstPage() {
        setCurrentPage(1);
    }

    public void setCurrentPage(int page) {
        currentPage.set(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        destroyed.set(false);
        // Starting at -1, the first onResume sets page 1 and starts a pull refresh; later resumes
        // with page 1 or more keep the current list.
        boolean needRefresh = currentPage.get() < 1;
        if (needRefresh) {
            currentPage.set(1);
            pullListView.doPullRefreshing(true, 0);
        }
    }

    protected TextView createIconView(int iconId) {
        return buildPromptView(iconId, -1, "");
    }

    protected TextView createPromptView(int iconId, String text) {
        return buildPromptView(iconId, -1, text);
    }

    protected TextView buildPromptView(int iconId, int descriptionId, String prompt) {
        TextView textView;
        // Only an empty first page shows the prompt in the list; every other failure gets a new
        // TextView that is not attached anywhere, so callers always get a non-null view. Both
        // branches roll the page back with a floor of 1: a failed page 3 leaves 2, and a failed
        // page 1 stays 1.
        if (currentPage.get() == 1 && adapter != null && adapter.getCount() == 0) {
            stopRefreshing();
            showEmptyAdapter();
            currentPage.set(Math.max(1, currentPage.decrementAndGet()));
            textView = -1 == descriptionId ? exceptionLayout.showPrompt(iconId, prompt)
                    : exceptionLayout.showPrompt(iconId, descriptionId, prompt);
        } else {
            stopRefreshing();
            currentPage.set(Math.max(1, currentPage.decrementAndGet()));
            textView = new TextView(context);
        }
        return textView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_to_refresh;
    }

    abstract public BaseListAdapter<T> createAdapter();

    public void onBeforeAdapterCreated() {
    }

    @Override
    protected void initViews(View view) {
        // Setup order matters: emptyAdapter exists before exceptionLayout is read from it,
        // onBeforeAdapterCreated runs before createAdapter, and readyListener fires last so it
        // sees the list and adapter in place.
        pullListView = (PullToRefreshListView) findView(view, R.id.lvContent);
        enableLoading();
        emptyAdapter = new ExceptionAdapter(context);
        exceptionLayout = emptyAdapter.getExceptionLayout();
        listView = pullListView.getRefreshableView();
        listView.setDivider(null);
        listView.setSelector(R.drawable.selector_titlebar_button);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
        onBeforeAdapterCreated();
        adapter = createAdapter();
        listView.setAdapter(adapter);
        if (readyListener != null) {
            readyListener.onReady();
        }
    }

    /**
     * 开启加载/刷新功能
     */
    public void enableLoading() {
        pullListView.setScrollLoadEnabled(true);
        pullListView.setPullRefreshEnabled(true);
    }

    public void loadPage(final int page) {
        noNetShown = false;
        onLoadPage(page);
    }

    public void onNoNetwork() {
        LogUtil.d("loadNoNet currentPage " + currentPage.get());
        // On an empty first page the prompt replaces the list and createPromptView rolls the page
        // back; otherwise a toast is shown and the page is rolled back here, with a floor of 1.
        if (currentPage.get() == 1 && adapter != null && adapter.getCount() == 0) {
            noNetShown = true;
            createPromptView(R.drawable.ic_empty, ResUtil.getString(R.string.error_prompt_no_net));
        } else {
            ToastUtil.show(R.string.error_no_net);
            currentPage.set(Math.max(1, currentPage.decrementAndGet()));
        }
        stopRefreshing();
    }

    /**
     * 加载数据.
     */
    protected void onLoadPage(int page) {
    }

    protected void onDataLoaded(ArrayList<T> data) {
        stopRefreshing();
        // Data arriving after onDestroy is dropped, though the refresh indicator is still stopped.
        if(!destroyed.get()) {
            if (currentPage.get() == 1) {
                // Page 1 re-enables loading because handleErrorModel or showEmptyAdapter may have
                // turned it off; non-empty data replaces the list, and empty data goes to
                // onEmptyData.
                enableLoading();
                if (CollectionUtil.isNotEmpty(data)) {
                    appendData(data);
                } else {
                    onEmptyData();
                }
            } else {
                adapter.addData(data);
            }
        }
    }

    /**
     * 显示无更多数据
     */
    public void showNoMoreData(ResultModel model) {
        showErrorPrompt(model, R.drawable.search_empty, getString(R.string.no_more_data));
    }

    public void showErrorPrompt(ResultModel model, int resId, String prompt) {
        handleErrorModel(model);
        createPromptView(resId, prompt);
    }

    public void handleErrorModel(ResultModel model) {
        // Result code 11112 turns off further loading; its message is toasted only past page 1.
        if (model != null && model.code == 11112) {
            if (currentPage.get() > 1) {
                ToastUtil.show(model.message);
            }
            pullListView.setScrollLoadEnabled(false);
            pullListView.setPullLoadEnabled(false);
        }
    }

    public void stopRefreshing() {
        pullListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
    }

    public void showEmptyAdapter() {
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(emptyAdapter);
    }

    protected void appendData(ArrayList<T> data) {
        // An empty adapter count means emptyAdapter may be in the list, so the real adapter is put
        // back before the data is set.
        if (adapter.getCount() == 0) {
            listView.setAdapter(adapter);
        }
        adapter.setData(data);
    }

    /**
     * 获取0条数据
     */

    protected void onEmptyData() {

    }

    /**
     * 重新刷新数据,第一页会重新加载
     */
    public void refreshData() {
        // loadPage(1) runs before currentPage is set, so an onLoadPage that reads currentPage
        // synchronously still sees the old page.
        loadPage(1);
        currentPage.set(1);
    }

    /**
     * 已经拉到底了
     */

    protected void loadMore() {
        // The page is advanced before the load starts; a failed load rolls it back through
        // onNoNetwork or buildPromptView.
        loadPage(currentPage.addAndGet(1));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed.set(true);
    }

    public ExceptionHandlingLayout getExceptionLayout() {
        return exceptionLayout;
    }

    public void setReadyListener(OnViewReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    public interface OnViewReadyListener {
        public void onReady();
    }
}
