/*
 * Drives a paged list in a pull-to-refresh ListView: a pull-down reloads page 1, a pull-up asks
 * for the next page, and subclasses fetch the data in onRequest. They report back through
 * dealGetedData, loadNoNet, onLoadFailed or loadNoMoreData, each of which calls onLoadFinish to
 * stop the refresh indicators. The atomic currentPage counter is the shared state: loadNextPage
 * moves it forward before each request, and the failure paths move it back, clamped at
 * LOAD_PAGE_START. When page 1 fails and the list is empty, the list view's adapter is swapped for
 * an exception adapter, and it is swapped back once a non-empty first page arrives.
 */
package com.sytalio.forum.views.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.exception.DefaultExceptionAdapter;
import com.sytalio.forum.views.exception.ExceptionAdapter;
import com.sytalio.forum.views.exception.IExceptionHelper;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description:封装ListView下拉刷新 上啦加载分页逻辑
 */
public abstract class BasePullToRefreshListActivity<T> extends GMBaseActivity {

    /**
     * First page number; every page rollback is clamped to this value, and dealGetedData uses it
     * to tell a reload from an appended page.
     */
    protected static final int LOAD_PAGE_START = 1;
    protected static final int LOAD_NUM_ONCE   = 20;

    protected PullToRefreshListView refreshListView;
    protected ArrayListAdapter<T>   mAdapter;
    protected AbTitleBar            title_bar;
    public    ListView              listView;

    protected ExceptionAdapter      exceptionAdapter;
    protected IExceptionHelper      exceptionHandlingLayout;
    private   boolean mIsCanClick;

    protected AtomicBoolean  isLoading   = new AtomicBoolean(false);
    /**
     * Set in onDestroy and cleared in onResume; while it is set, dealGetedData still stops the
     * indicators but discards the data.
     */
    protected AtomicBoolean  isFinished  = new AtomicBoolean(false);
    /**
     * Any value below LOAD_PAGE_START makes the next onResume start an automatic pull-down
     * refresh.
     */
    protected AtomicInteger  currentPage = new AtomicInteger(-1); // 请求第一页必须设置为-1

    BasePullToRefreshListFragment.IOnsetupViewsFinish iOnsetupViewsFinish;

    /**
     * 每次重新加载stopAutoLoad
     */
    public void stopAutoLoad() {
        // With the page already at 1, the page < LOAD_PAGE_START check in onResume fails, so no
        // automatic refresh starts.
        initPage(LOAD_PAGE_START);
    }

    /**
     * Called once from setupViews; subclasses may return their own adapter, and its exception
     * layout is kept in exceptionHandlingLayout.
     */
    protected ExceptionAdapter createExceptionAdapter() {
        return new DefaultExceptionAdapter(mContext);
    }

    /**
     * 设置当前Page
     *
     * @param page
     */
    public void initPage(int page) {
        currentPage.set(page);
    }

    /**
     * 配置页面信息
     *
     * @return int：对应的layout资源文件，不能为0
     */
    @Override
    protected int getRootViewId() {
        return R.layout.activity_pull_to_refresh;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFinished.set(false);

        // True on the first resume, because the counter starts at -1, or after initPage was given
        // a value below 1; later resumes keep the loaded list.
        if (currentPage.get() < LOAD_PAGE_START) {
            currentPage.set(LOAD_PAGE_START);
            refreshListView.doPullRefreshing(true, 0); // 下拉刷新
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFinished.set(true);
    }

    /**
     * Passes btnId -1, which the three-argument overload treats as "no button id", and an empty
     * message.
     */
    protected TextView onLoadFailed(int drawableId) {
        return onLoadFailed(drawableId, -1, "");
    }

    /**
     * 显示异常提示
     */
    protected TextView onLoadFailed(int drawableId, String content) {
        return onLoadFailed(drawableId, -1, content);
    }

    /**
     * 显示异常提示
     */
    protected TextView onLoadFailed(int drawableId, int btnId, String content) {
        // Only an empty list on page 1 gets the full-screen prompt; otherwise the rows already
        // shown stay and only the counter is rolled back.
        if (currentPage.get() == LOAD_PAGE_START && mAdapter != null && mAdapter.getCount() == 0) {// 无数据以及第一页加载数据时
            onLoadFinish();
            showErrorView();
            // decrementAndGet then clamp: page 1 drops to 0 and is clamped back to 1, so a failed
            // first load stays on page 1.
            currentPage.set(Math.max(LOAD_PAGE_START, currentPage.decrementAndGet()));
            if (-1 == btnId) {
                return exceptionHandlingLayout.showExceptionPromptImgAndBtn(drawableId, content);
            } else {
                return exceptionHandlingLayout.showExceptionPromptImgAndBtn(drawableId, btnId, content);
            }

        } else {
            onLoadFinish();
            // Undoes the advance made by loadNextPage, e.g. a failed request for page 3 leaves
            // currentPage at 2, so the next pull-up asks for 3 again.
            currentPage.set(Math.max(LOAD_PAGE_START, currentPage.decrementAndGet()));
            // A new TextView in no layout is returned so callers always get a non-null view, even
            // when no prompt is shown.
            return new TextView(mContext);
        }
    }

    /**
     * Runs in setupViews before the adapter is attached, so addHeader can add list header views in
     * time.
     */
    public void beforeAdapter() {
        addHeader();
    }

    protected void addHeader() {

    }

    /**
     * 监听滚动效果
     */
    public void onScrollStateScroll() {
    }

    public void onScrollStateFling() {
        // Image loading is paused during a fling through both the loader singleton and
        // ImageLoaderUtil, and resumed in onScrollStateIdle.
        ImageLoader.getInstance().pause();
        ImageLoaderUtil.pause(mContext);
    }

    public void onScrollStateIdle() {
        ImageLoader.getInstance().resume();
        ImageLoaderUtil.resume(mContext);
    }

    public AbsListView.OnScrollListener imageLoaderScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 闲置状态
                    onScrollStateIdle();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 触摸滑动
                    onScrollStateScroll();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 惯性滚动
                    onScrollStateFling();
                    break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    @Override
    protected void setupViews() {
        refreshListView = (PullToRefreshListView) v(R.id.lvContent);
        title_bar = (AbTitleBar) v(R.id.title_bar);
        title_bar.setLeftVisible();

        setPullAndLoadEnable();
        // The exception adapter and layout are made before the list adapter, so showErrorView and
        // getErrorView work from the first load.
        exceptionAdapter = createExceptionAdapter();
        exceptionHandlingLayout = exceptionAdapter.getExceptionLayout();

        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setSelector(R.drawable.selector_titlebar_button);

        // 设置下拉刷新
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });

        // Order: header hook, then adapter creation, then setAdapter; iOnsetupViewsFinish is told
        // only after the list has its adapter.
        beforeAdapter();
        mAdapter = getListViewAdapter();
        listView.setAdapter(mAdapter);

        if (iOnsetupViewsFinish != null) {
            iOnsetupViewsFinish.onFinish();
        }

        addOnScrollListener(imageLoaderScrollListener);
    }

    public void addOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        refreshListView.addOnScrollListener(scrollListener);
    }


    public void setOnsetupViewsFinish(BasePullToRefreshListFragment.IOnsetupViewsFinish iOnsetupViewsFinish) {
        this.iOnsetupViewsFinish = iOnsetupViewsFinish;
    }

    public abstract ArrayListAdapter<T> getListViewAdapter();

    /**
     * 请求列表接口数据，分页数据默认第一次 传进来的page为1
     *
     * @param page 要请求的页码
     */
    public void requestData(int page) {
        mIsCanClick = false;
        onRequest(page);
    }

    /**
     * 无网络时调用：
     * 1、第一页且没有数据时显示无网络提示
     * 2、否则弹出提示并回退页码
     */
    public void loadNoNet() {
        LogUtil.d("loadNoNet currentPage " + currentPage.get());
        // On an empty first page, onLoadFailed shows the no-network prompt, rolls the page back
        // and stops the indicators; onLoadFinish below then runs a second time.
        if (currentPage.get() == LOAD_PAGE_START && mAdapter != null && mAdapter.getCount() == 0) {// 无数据以及第一页加载数据时
            mIsCanClick = true;
            onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.error_prompt_no_net));
        } else {
            GMToastUtil.showToast(R.string.error_no_net);
            // With rows already shown, only a toast appears and the page is rolled back, e.g. from
            // 4 to 3.
            currentPage.set(Math.max(LOAD_PAGE_START, currentPage.decrementAndGet()));
        }
        onLoadFinish();
    }

    /**
     * 子类方法重写该方法，用于实现请求服务器逻辑
     *
     * @param page 要请求的页码
     */
    protected void onRequest(int page) {
    }

    /**
     * 下拉加载到第一页 显示的数据（最终调用该方法，用于界面UI加载）
     */
    protected void dealGetedData(ArrayList<T> list) {
        // The indicators stop before the isFinished check, so they stop even when the data is
        // discarded.
        onLoadFinish();
        if (!isFinished.get()) {
            if (currentPage.get() == LOAD_PAGE_START) {
                // Re-enables pulling and loading on each first page, undoing an earlier
                // showErrorView or stopPullLoad.
                setPullAndLoadEnable();
                // Lists that CollectionUtil.isListMoreOne rejects go to the onLoadEmpty hook,
                // which does nothing by default, so the adapter keeps its previous rows.
                if (CollectionUtil.isListMoreOne(list)) {
                    onLoadFirstPage(list);
                } else { // 没数据时
                    onLoadEmpty();
                }
            } else {
                // 分页加载
                mAdapter.addData(list);
            }
        }
    }

    protected void onLoadEmpty() {
    }

    public void setPullAndLoadEnable() {
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);
    }

    /**
     * 木有更多数据时，不允许上拉和下啦
     */
    public void stopPullLoad(ResultModel result) {
        // Acts only when result.code is 11112; the message is toasted only beyond page 1, and
        // pull-up and scroll loading are turned off while pull-down refresh stays on.
        if (result != null && result.code == 11112) {
            if (currentPage.get() > LOAD_PAGE_START) {
                GMToastUtil.showToast(result.message);
            }
            refreshListView.setScrollLoadEnabled(false);
            refreshListView.setPullLoadEnabled(false);
        }
    }

    /**
     * 完成刷新
     */
    public void onLoadFinish() {
        refreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
        refreshListView.onPullUpRefreshComplete();
        refreshListView.onPullDownRefreshComplete();
    }

    protected void setFootView() {
    }

    public void showErrorView() {
        // 没数据时不让刷新
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);
        listView.setFooterDividersEnabled(false);
        // Replaces the data adapter on the list view; onLoadFirstPage puts mAdapter back when a
        // later first page arrives for an empty list.
        listView.setAdapter(exceptionAdapter);
    }

    public int getDataListSize(ArrayList<T> list) {
        return list.size();
    }

    // 当加载第一页的时候

    protected void onLoadFirstPage(ArrayList<T> list) {
        // An empty mAdapter means the list may still show exceptionAdapter, so mAdapter is
        // reattached before its rows are replaced.
        if (mAdapter.getCount() == 0) {
            listView.setAdapter(mAdapter);
        }
        mAdapter.setList(list);
    }

    public void onRefresh() {// 下拉刷新
        // The request takes page 1 from its argument; currentPage is then reset to 1 so later
        // pull-ups go on from page 2.
        requestData(LOAD_PAGE_START);
        currentPage.set(LOAD_PAGE_START);
    }

    protected void loadNextPage() {
        // Advances the counter before requesting, e.g. 2 becomes 3 and page 3 is requested; the
        // failure paths roll it back.
        requestData(currentPage.addAndGet(1));
    }

    public View getErrorView() {
        return exceptionHandlingLayout.getView();
    }

    public void setErrorMinHeight(int height) {
        exceptionHandlingLayout.setMinContentHeight(height);
    }

    public void loadNoMoreData(ResultModel result) {
        loadNoMoreData(result, R.drawable.search_empty, getString(R.string.no_more_data));
    }

    public void loadNoMoreData(ResultModel result, int imgId, String noMoreTip) {
        stopPullLoad(result);
        onLoadFailed(imgId, noMoreTip);
    }

    public void onLoadNoMoreData() {

    }

    protected ArrayList<T> array2List(T[] array) {
        // A null or empty array gives a new empty list without calling CollectionUtil.
        if (array != null && array.length > 0) {
            return (ArrayList<T>) CollectionUtil.arrayToArrayList(array);
        }
        return new ArrayList<T>();
    }

    public void setDivider(int height, @ColorInt int color) {
        setDividerHeight(height);
        setDividerColor(color);
    }

    public void setDivider(int height, Drawable drawable) {
        setDividerHeight(height);
        setDividerDrawable(drawable);
    }

    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    public void setDividerColor(@ColorInt int color) {
        setDividerDrawable(new ColorDrawable(color));
    }

    public void setDividerDrawable(Drawable drawable) {
        listView.setDivider(drawable);
    }

    public void setClip2PaddingTop(int top) {
        setClip2Padding(0, top, 0, 0);
    }

    public void setClip2Padding(int left, int top, int right, int bottom) {
        listView.setClipToPadding(false);
        listView.setPadding(left, top, right, bottom);
    }

    public interface IOnsetupViewsFinish {
        void onFinish();
    }
}
