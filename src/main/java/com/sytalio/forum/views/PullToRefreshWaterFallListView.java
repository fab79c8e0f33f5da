/*
 * List widget that hosts an internal ListView inside a SwipeRefreshLayout as its only child and
 * forwards adapter, selection and scrolling calls to that ListView. Pull-to-refresh and reaching
 * the end both call the IXListViewListener, and each stays active until the caller ends it with
 * stopRefresh or stopLoadMore. Row clicks are re-raised through this view's own item-click
 * handling, with the position shifted by one.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gm.lib.waterfall.internal.PLA_AdapterView;

/**
 * 可下拉刷新、滑到底部加载更多的列表。第 0 个位置是刷新头，点击回调的 position 从 1 开始对应数据
 */
public class PullToRefreshWaterFallListView extends PLA_AdapterView<ListAdapter> {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private SwipeRefreshLayout mRefreshLayout;
    private ListView mListView;
    private IXListViewListener mListener;
    private boolean mPullLoadEnable;
    private boolean mLoadingMore;

    public PullToRefreshWaterFallListView(Context context) {
        this(context, null);
    }

    public PullToRefreshWaterFallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        mRefreshLayout = new SwipeRefreshLayout(context);
        mRefreshLayout.addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // addViewInLayout attaches the refresh layout without asking for a new layout pass;
        // onMeasure and onLayout below size and place it by hand.
        addViewInLayout(mRefreshLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a listener nobody would ever call stopRefresh, so the spinner is stopped
                // at once.
                if (mListener != null) {
                    mListener.onRefresh();
                } else {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到最后一项时加载更多
                if (mPullLoadEnable && !mLoadingMore && mListener != null && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    mLoadingMore = true;
                    mListener.onLoadMore();
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView row 0 is reported as position 1, so this view's click listeners see
                // data rows counted from 1.
                performItemClick(view, position + 1, id);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The refresh layout is measured to exactly this view's own measured size, so it always
        // fills the view.
        mRefreshLayout.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Placed at this view's local origin, spanning its full width and height.
        mRefreshLayout.layout(0, 0, right - left, bottom - top);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void stopRefresh() {
        mRefreshLayout.setRefreshing(false);
    }

    public void stopLoadMore() {
        // Only clears the guard, so the next scroll that reaches the end may request another page.
        mLoadingMore = false;
    }

    public void setSelector(int resId) {
        mListView.setSelector(resId);
    }

    public void smoothScrollToPosition(int position) {
        mListView.smoothScrollToPosition(position);
    }

    @Override
    public ListAdapter getAdapter() {
        return mListView.getAdapter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    @Override
    public View getSelectedView() {
        return mListView.getSelectedView();
    }

    @Override
    public void setSelection(int position) {
        mListView.setSelection(position);
    }
}
