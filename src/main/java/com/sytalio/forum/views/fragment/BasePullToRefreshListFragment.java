/*
 * Generic base for fragments that show a paged list in a PullToRefreshListView. setupViews builds
 * the list, the exception adapter and the subclass's adapter. Pull-down calls onRefresh for page 1
 * and pull-up calls loadNextPage, both through requestData into the subclass's onRequest. The
 * subclass reports back through dealGetedData, loadNoNet, onLoadFailed or loadNoMoreData, which
 * end the refresh animations and adjust currentPage. currentPage starts at -1 so the first
 * onResume starts a refresh; isFinished makes dealGetedData ignore results that arrive after
 * onDestroy. Scroll state pauses and resumes image loading.
 */
package com.sytalio.forum.views.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.widget.ListViewAutoScrollHelper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.exception.DefaultExceptionAdapter;
import com.sytalio.forum.views.exception.ExceptionAdapter;
import com.sytalio.forum.views.exception.IExceptionHelper;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BasePullToRefreshListFragment<T> extends GMBaseFragment {

    protected final static int LOAD_PAGE_START = 1;
    protected final static int LOAD_NUM_ONCE = 20;
    protected ArrayListAdapter<T> mAdapter;
    protected PullToRefreshListView refreshListView;
    public ListView listView;

    protected AtomicBoolean isLoading = new AtomicBoolean(false);
    protected AtomicBoolean isFinished = new AtomicBoolean(false);

    /**
     * -1 means nothing has been requested yet; onResume treats any value below LOAD_PAGE_START as
     * the signal to start a refresh.
     */
    protected AtomicInteger currentPage = new AtomicInteger(-1);

    protected ExceptionAdapter exceptionAdapter;
    protected IExceptionHelper exceptionHandlingLayout;

    private boolean mIsCanClick;

    IOnsetupViewsFinish iOnsetupViewsFinish;

    protected ListViewAutoScrollHelper autoScrollHelper;

    /**
     * Setting the page to 1 stops the next onResume from starting a refresh, because that check
     * only fires below 1.
     */
    public void stopAutoLoad() {
        initPage(LOAD_PAGE_START);
    }

    protected ExceptionAdapter createExceptionAdapter() {
        return new DefaultExceptionAdapter(mContext);
    }

    public void initPage(int pageNo) {
        currentPage.set(pageNo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume because onDestroy sets it, and dealGetedData drops results while
        // it is set.
        isFinished.set(false);

        // On the first resume -1 < 1, so the page becomes 1 and the list's pull-down refresh is
        // triggered. Later resumes see a page of at least 1 and do nothing.
        if (currentPage.get() < LOAD_PAGE_START) {
            currentPage.set(LOAD_PAGE_START);
            //直接显示下拉
            refreshListView.doPullRefreshing(true, 0);
        }
    }

    protected TextView onLoadFailed(int textViewImage) {
        return onLoadFailed(textViewImage, -1, "");
    }

    protected TextView onLoadFailed(int imageId, String errorPrompt) {
        return onLoadFailed(imageId, -1, errorPrompt);
    }

    /**
     * If the first page failed with an empty adapter, the list is swapped for the error view.
     * Otherwise the list stays and a detached TextView is returned, so callers always get a
     * non-null view. Both branches move the page back by one, with a floor of 1. Example: page 3
     * fails, the page becomes 2 and the next pull-up asks for 3 again; page 1 decrements to 0 and
     * is raised back to 1. errorBtnId -1 picks the variant with no button.
     */
    protected TextView onLoadFailed(int errorImgId, int errorBtnId, String errorPrompt) {

        TextView errorPromptBottom = null;

        if (currentPage.get() == LOAD_PAGE_START &&
                mAdapter != null &&
                mAdapter.getCount() == 0) {

            onLoadFinish();
            showErrorView();
            //重置当前页到上一页,最小为LOAD_PAGE_START
            currentPage.set(Math.max(BasePullToRefreshListFragment.LOAD_PAGE_START, currentPage.decrementAndGet()));

            if (-1 == errorBtnId) {
                errorPromptBottom = exceptionHandlingLayout.showExceptionPromptImgAndBtn(errorImgId, errorPrompt);
            } else {
                errorPromptBottom = exceptionHandlingLayout.showExceptionPromptImgAndBtn(errorImgId, errorBtnId, errorPrompt);
            }
        } else {
            onLoadFinish();
            //重置当前页到上一页,最小为LOAD_PAGE_START
            currentPage.set(Math.max(BasePullToRefreshListFragment.LOAD_PAGE_START, currentPage.decrementAndGet()));

            errorPromptBottom = new TextView(mContext);
        }
        return errorPromptBottom;
    }

    public void beforeAdapter() {
        addHeaderView();
    }

    /**
     * Order matters: the list is fetched before listeners and adapters are set, and header views
     * are added in beforeAdapter before setAdapter, which older ListView versions require. The
     * finish callback runs only after the adapter is attached.
     */
    @Override
    protected void setupViews(View rootView) {

        refreshListView = (PullToRefreshListView) v(rootView, R.id.lvContent);
        setPullAndLoadEnable();
        exceptionAdapter = createExceptionAdapter();

        exceptionHandlingLayout = exceptionAdapter.getExceptionLayout();

        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setSelector(R.drawable.selector_titlebar_button);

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

        beforeAdapter();

        mAdapter = getListViewAdapter();
        listView.setAdapter(mAdapter);
        //加载完成监听
        if (iOnsetupViewsFinish != null) {
            iOnsetupViewsFinish.onFinish();
        }

        addOnScrollListener(imageLoaderScrollListener);
    }

    public void setFastScrollEnabled(boolean fastScrollEnabled) {
        listView.setFastScrollEnabled(fastScrollEnabled);
    }

    /**
     * The helper is created once and installed as the touch listener. Turning autoScroll off only
     * disables it and leaves it attached.
     */
    public void autoScroll(boolean autoScroll) {
        if (autoScroll) {
            if (autoScrollHelper == null) {
                autoScrollHelper = new ListViewAutoScrollHelper(listView);
                listView.setOnTouchListener(autoScrollHelper);
            }
            autoScrollHelper.setEnabled(true);
        } else if (autoScrollHelper != null) {
            autoScrollHelper.setEnabled(false);
        }
    }

    public void addOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        refreshListView.addOnScrollListener(onScrollListener);
    }

    public void setOnsetupViewsFinish(IOnsetupViewsFinish onsetupViewsFinish) {
        iOnsetupViewsFinish = onsetupViewsFinish;
    }

    public interface IOnsetupViewsFinish {
        void onFinish();
    }

    /**
     * All page loads go through here; onRequest is empty, so a subclass must override it to fetch
     * anything.
     */
    public void requestData(int pageNo) {
        mIsCanClick = false;
        onRequest(pageNo);
    }

    protected void onRequest(int pageNo) {

    }

    /**
     * On the first page with an empty adapter a full no-network error view is shown. Otherwise a
     * toast is shown and the page is moved back by one, with a floor of 1, so the failed page is
     * requested again. In the first branch onLoadFinish runs twice, once inside onLoadFailed.
     */
    public void loadNoNet() {
        LogUtil.d("loadNoNet currentPage " + currentPage.get());

        if (currentPage.get() == LOAD_PAGE_START &&
                mAdapter != null &&
                mAdapter.getCount() == 0) {
            mIsCanClick = true;
            onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.error_prompt_no_net));
        } else {
            GMToastUtil.showToast(R.string.error_no_net);
            currentPage.set(Math.max(BasePullToRefreshListFragment.LOAD_PAGE_START, currentPage.decrementAndGet()));
        }
        onLoadFinish();
    }

    /**
     * The refresh animations are always stopped first, even when the result is then dropped after
     * onDestroy. Page 1 turns pull and load back on, which stopPullLoad or showErrorView may have
     * turned off, and either replaces the data or calls onLoadEmpty when
     * CollectionUtil.isListMoreOne rejects the list. Any later page is appended.
     */
    protected void dealGetedData(ArrayList<T> list) {

        onLoadFinish();

        if (isFinished.get()) {
            return;
        }

        if (currentPage.get() == LOAD_PAGE_START) { //第一次加载

            setPullAndLoadEnable();

            if (CollectionUtil.isListMoreOne(list)) {
                onLoadFirstPage(list);
            } else {
                onLoadEmpty();
            }
        } else { //不是第一页
            mAdapter.addData(list);
        }
    }

    public void setPullAndLoadEnable() {
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);
    }

    /**
     * Only result code 11112 has an effect here. It turns off loading at the bottom, and its
     * message is shown as a toast only past the first page.
     */
    public void stopPullLoad(ResultModel resultModel) {
        if (resultModel != null
                && resultModel.code == 11112) {

            if (currentPage.get() > LOAD_PAGE_START) {
                GMToastUtil.showToast(resultModel.message);
            }
            //不能再下拉加载到底了
            refreshListView.setScrollLoadEnabled(false);
            refreshListView.setPullLoadEnabled(false);
        }
    }

    public void onLoadFinish() {
        refreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
        refreshListView.onPullUpRefreshComplete();
        refreshListView.onPullDownRefreshComplete();
    }

    /**
     * Replaces the list adapter with the exception adapter. onLoadFirstPage puts mAdapter back
     * when later data arrives for an empty adapter.
     */
    public void showErrorView() {
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);

        listView.setFooterDividersEnabled(false);
        listView.setAdapter(exceptionAdapter);
    }

    public abstract ArrayListAdapter<T> getListViewAdapter();

    public int getDataListSize(ArrayList<T> list) {
        return list.size();
    }

    /**
     * After showErrorView the list shows the exception adapter, so an empty mAdapter is
     * re-attached before its data is replaced.
     */
    protected void onLoadFirstPage(ArrayList<T> list) {
        //刷新回来的,如果列表为空 设置adapter
        if (mAdapter.getCount() == 0) {
            listView.setAdapter(mAdapter);
        }
        mAdapter.setList(list);
    }

    protected void onLoadEmpty() {
    }

    /**
     * A fling pauses both image loaders; onScrollStateIdle resumes them, so images load only when
     * the list settles.
     */
    public void onScrollStateFling() {
        ImageLoader.getInstance().pause();
        ImageLoaderUtil.pause(mContext);
    }

    public void onScrollStateIdle() {

        ImageLoader.getInstance().resume();
        ImageLoaderUtil.resume(mContext);
    }

    public void onScrollStateScroll() {
    }

    /**
     * Resets the page to 1 so the next loadNextPage asks for page 2.
     */
    public void onRefresh() {
        requestData(LOAD_PAGE_START);//刷新第一页
        currentPage.set(LOAD_PAGE_START);
    }

    /**
     * The page is incremented before the request: with page 1 shown this asks for 2. The failure
     * paths move it back by one.
     */
    protected void loadNextPage() {
        requestData(currentPage.addAndGet(1));
    }

    /**
     * Marks the fragment finished so late results passed to dealGetedData are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isFinished.set(true);
    }

    protected void addHeaderView() {
    }

    protected void setFootView() {
    }

    public View getErrorView() {
        return exceptionHandlingLayout.getView();
    }

    public void setErrorMinHeight(int minHeight) {
        exceptionHandlingLayout.setMinContentHeight(minHeight);
    }

    public void loadNoMoreData(ResultModel resultModel) {
        loadNoMoreData(resultModel, R.drawable.search_empty, getString(R.string.no_more_data));
    }

    /**
     * stopPullLoad turns off loading only for code 11112. onLoadFailed shows the empty view only
     * when the first page is empty; otherwise it just moves the page back by one.
     */
    public void loadNoMoreData(ResultModel resultModel, int resourceId, String errMsg) {
        stopPullLoad(resultModel);
        onLoadFailed(resourceId, errMsg);
    }

    /**
     * A null or empty array gives a new empty list instead of null.
     */
    protected ArrayList<T> array2List(T[] array) {
        if (array != null && array.length > 0) {
            return (ArrayList<T>) CollectionUtil.arrayToArrayList(array);
        } else {
            return new ArrayList<>();
        }
    }

    public void setDivider(int height, @ColorInt int color) {
        setDividerColor(color);
        setDividerHeight(height);
    }

    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    public void setDividerColor(@ColorInt int color) {
        listView.setDivider(new ColorDrawable(color));
    }

    public void setClipToPaddingTop(int top) {
        setClipToPadding(0, top, 0, 0);
    }

    /**
     * Turning off clipToPadding lets rows scroll through the padding area instead of being cut at
     * its edge.
     */
    public void setClipToPadding(int left, int top, int right, int bottom) {
        listView.setClipToPadding(false);
        listView.setPadding(left, top, right, bottom);
    }

    /**
     * From API 23 the theme-aware overload is used with a null theme; older versions use the
     * deprecated single-argument call.
     */
    @ColorInt
    public int getColor(@ColorRes int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getResources().getColor(id, null);
        } else {
            return getResources().getColor(id);
        }
    }

    public int getDimen(@DimenRes int id) {
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * Registered in setupViews; SCROLL_STATE_TOUCH_SCROLL calls onScrollStateScroll, which does
     * nothing here, so loaders stay in whatever state the last idle or fling left them.
     */
    public AbsListView.OnScrollListener imageLoaderScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    onScrollStateIdle();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    onScrollStateScroll();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    onScrollStateFling();
                    break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    @Override
    protected int getRootViewId() {
        return R.layout.fragment_pull_to_refresh;
    }



}
