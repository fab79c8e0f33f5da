/*
 * Vertical LinearLayout with a SwipeRefreshLayout wrapping a RecyclerView and a loading footer
 * below it. A pull-down calls the listener's onRefresh. A scroll listener enables the swipe only
 * while the top is visible, and calls onLoadMore when the last item comes into view during a
 * downward scroll. isRefresh and isLoadMore block overlapping requests until the caller calls
 * setPullLoadMoreCompleted. Until one of the set…Layout methods installs a layout manager,
 * scrolling triggers nothing.
 */
package com.sytalio.forum.ui.pullLoadMoreRecyclerView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新 + 上拉加载更多的 RecyclerView
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
    /**
     * 第一个item可见时才可下拉刷新
     */
    public static final int ScrollOnlyfirstPosition = 0;
    /**
     * 第一或第二个item可见时可下拉刷新（瀑布流两列）
     */
    public static final int ScrollWithSecondPosition = 1;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mFooterView;
    private PullLoadMoreListener mPullLoadMoreListener;

    /**
     * Set when a pull-down starts and cleared only by setPullLoadMoreCompleted. While either flag
     * is true, no new load-more starts.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * pullRefreshEnable gates the swipe gesture and the spinner; pushRefreshEnable gates load-more
     * only.
     */
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;
    private int scrollListenPosition = ScrollOnlyfirstPosition;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size,
        // which the weighted layout below keeps true.
        mRecyclerView.setHasFixedSize(true);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 makes the swipe layout take all the space left above the footer.
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mFooterView = new TextView(context);
        mFooterView.setText("正在加载...");
        mFooterView.setGravity(Gravity.CENTER);
        // Converts 10 dp to pixels. At density 3.0 the padding is 30 px top and bottom.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setVisibility(GONE);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag stops a second refresh from starting while one is still pending.
                if (!isRefresh) {
                    isRefresh = true;
                    refreshData();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerViewOnScroll());
    }

    public void setLinearLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setGridLayout(int spanCount) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    public void setStaggeredGridLayout(int spanCount) {
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    /**
     * 设置判断能否下拉刷新时看的位置：ScrollOnlyfirstPosition 或 ScrollWithSecondPosition
     */
    public void setScrollListenWithPosition(int position) {
        scrollListenPosition = position;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // The swipe is disabled right away. The scroll listener will not re-enable it while
        // pullRefreshEnable is false.
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void setRefreshing(final boolean isRefreshing) {
        // Posting defers the change to the view's message queue, so it applies after pending
        // layout work and can be called from any thread.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (pullRefreshEnable) {
                    mSwipeRefreshLayout.setRefreshing(isRefreshing);
                }
            }
        });
    }

    /**
     * 刷新或加载更多完成
     */
    public void setPullLoadMoreCompleted() {
        // Must be called after every refresh or load-more. Until then the flags stay true and no
        // further load-more fires.
        isRefresh = false;
        isLoadMore = false;
        setRefreshing(false);
        mFooterView.setVisibility(GONE);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }

    private void refreshData() {
        if (mPullLoadMoreListener != null) {
            mPullLoadMoreListener.onRefresh();
        }
    }

    private void loadMore() {
        if (mPullLoadMoreListener != null) {
            // The footer appears only when a listener exists, and stays visible until
            // setPullLoadMoreCompleted.
            mFooterView.setVisibility(VISIBLE);
            mPullLoadMoreListener.onLoadMore();
        }
    }

    class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstItem = 0;
            int lastItem = 0;
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // With no layout manager, there are no positions to check.
            if (manager == null) {
                return;
            }
            int totalItemCount = manager.getItemCount();
            // GridLayoutManager extends LinearLayoutManager, so grid layouts also take this
            // branch. Any other manager type leaves both positions at 0.
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                // When no item is fully visible, for example a single item taller than the screen,
                // the first partly visible item is used instead.
                firstItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstItem == RecyclerView.NO_POSITION) {
                    firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                }
                lastItem = linearLayoutManager.findLastVisibleItemPosition();
            } else if (manager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
                // Per-span arrays. firstItem becomes the smallest fully visible position, skipping
                // NO_POSITION (-1), and lastItem becomes the largest last-visible position.
                // Example: first {-1, 3} and last {7, 8} give firstItem 3 and lastItem 8.
                int[] first = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                int[] last = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                firstItem = first[0];
                for (int position : first) {
                    if (position != RecyclerView.NO_POSITION && (firstItem == RecyclerView.NO_POSITION || position < firstItem)) {
                        firstItem = position;
                    }
                }
                for (int position : last) {
                    lastItem = Math.max(lastItem, position);
                }
            }
            // 顶部可见时才允许下拉刷新
            boolean atTop = scrollListenPosition == ScrollWithSecondPosition
                    ? (firstItem == 0 || firstItem == 1)
                    : firstItem == 0;
            // With ScrollWithSecondPosition, firstItem 1 also counts as the top, which suits two
            // columns. An empty list keeps the swipe enabled so the first load can still be
            // pulled.
            if (pullRefreshEnable) {
                mSwipeRefreshLayout.setEnabled(atTop || totalItemCount == 0);
            }
            // 滑到底部加载更多
            if (pushRefreshEnable && !isRefresh && !isLoadMore && dy > 0
                    && totalItemCount > 0 && lastItem >= totalItemCount - 1) {
                // Fires once on a downward scroll that shows the last item. With 20 items,
                // lastItem 19 meets 20 − 1 and triggers it. An empty list never triggers it, and
                // the flag blocks repeats.
                isLoadMore = true;
                loadMore();
            }
        }
    }

    /**
     * Both callbacks come from UI-thread listeners. Each must end with setPullLoadMoreCompleted,
     * or later pulls and loads stay blocked.
     */
    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
