// Stand-in for the lee PullToRefresh fork (not available here): pull-to-refresh ListView; with scroll-load on,
// reaching the end of the list loads more through onPullUpToRefresh.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    /** 距列表末尾还剩几项时就开始自动加载更多 */
    public int readyPullUpCount = 0;
    private final List<AbsListView.OnScrollListener> mScrollListeners = new ArrayList<>();
    private LoadingLayout mLoadMoreFooter;
    private boolean mScrollLoadEnabled = false;
    private boolean mHasMoreData = true;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullLoadEnabled(false);
        mRefreshableView.setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
        if (enabled && mLoadMoreFooter == null) {
            mLoadMoreFooter = new LoadingLayout(getContext(), "上拉加载更多");
            mRefreshableView.addFooterView(mLoadMoreFooter, null, false);
        }
        if (mLoadMoreFooter != null) {
            mLoadMoreFooter.setVisibleHeight(enabled ? mLoadMoreFooter.getContentSize() : 0);
        }
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        if (mLoadMoreFooter != null) {
            mLoadMoreFooter.setState(hasMoreData ? LoadingLayout.STATE_RESET : LoadingLayout.STATE_NO_MORE_DATA);
        }
        if (!hasMoreData) {
            getFooterLoadingLayout().setState(LoadingLayout.STATE_NO_MORE_DATA);
        }
    }

    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    /** 替换掉之前加的所有滚动监听 */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mScrollListeners.clear();
        mScrollListeners.add(listener);
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        if (mLoadMoreFooter != null && mHasMoreData) {
            mLoadMoreFooter.setState(LoadingLayout.STATE_RESET);
        }
    }

    @Override
    public boolean isPullLoading() {
        return super.isPullLoading()
                || (mLoadMoreFooter != null && mLoadMoreFooter.getState() == LoadingLayout.STATE_REFRESHING);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return mRefreshableView.getChildCount() == 0
                || (mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty() || !mHasMoreData) {
            return false;
        }
        int lastIndex = adapter.getCount() - 1;
        if (mRefreshableView.getLastVisiblePosition() < lastIndex) {
            return false;
        }
        int childIndex = lastIndex - mRefreshableView.getFirstVisiblePosition();
        return childIndex < mRefreshableView.getChildCount()
                && mRefreshableView.getChildAt(childIndex).getBottom() <= mRefreshableView.getBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollLoadEnabled && mHasMoreData && scrollState == SCROLL_STATE_IDLE
                && !isPullRefreshing() && mRefreshableView.getAdapter() != null
                && mRefreshableView.getLastVisiblePosition() >= mRefreshableView.getAdapter().getCount() - 1 - readyPullUpCount) {
            startPullUpLoad(mLoadMoreFooter);
        }
        for (AbsListView.OnScrollListener listener : mScrollListeners) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (AbsListView.OnScrollListener listener : mScrollListeners) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
