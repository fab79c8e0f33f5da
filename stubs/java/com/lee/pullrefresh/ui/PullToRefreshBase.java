// Stand-in for the lee PullToRefresh fork (not available here): a vertical layout around a scrollable view that
// turns a pull at the top into onPullDownToRefresh and a pull at the bottom into onPullUpToRefresh.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private final int mTouchSlop;
    private float mDownY;
    /** 1 = 正在下拉，-1 = 正在上拉，0 = 没有拖动 */
    private int mPullDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new HeaderLoadingLingdangLayout(context);
        mFooterLayout = new LoadingLayout(context, "上拉加载更多");
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled;
    }

    public boolean isPullRefreshing() {
        return mHeaderLayout.getState() == LoadingLayout.STATE_REFRESHING;
    }

    public boolean isPullLoading() {
        return mFooterLayout.getState() == LoadingLayout.STATE_REFRESHING;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
    }

    /** 代码触发下拉刷新：显示头部并回调 onPullDownToRefresh */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        // The smoothScroll argument is ignored in this stub, so the header jumps straight to its
        // full height. The library instead scrolls the header into view, animated only when
        // smoothScroll is true.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startPullDownRefresh();
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        // This stub hides the header at once, while the library scrolls it back out of view.
        mHeaderLayout.setState(LoadingLayout.STATE_RESET);
        mHeaderLayout.setVisibleHeight(0);
    }

    public void onPullUpRefreshComplete() {
        mFooterLayout.setState(LoadingLayout.STATE_RESET);
        mFooterLayout.setVisibleHeight(0);
    }

    protected void startPullDownRefresh() {
        if (isPullRefreshing()) {
            return;
        }
        mHeaderLayout.setState(LoadingLayout.STATE_REFRESHING);
        mHeaderLayout.setVisibleHeight(mHeaderLayout.getContentSize());
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    protected void startPullUpLoad(LoadingLayout footer) {
        if (footer.getState() == LoadingLayout.STATE_REFRESHING) {
            return;
        }
        footer.setState(LoadingLayout.STATE_REFRESHING);
        footer.setVisibleHeight(footer.getContentSize());
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mPullRefreshEnabled && !isPullRefreshing() && isReadyForPullDown()) {
                    mPullDirection = 1;
                } else if (-dy > mTouchSlop && mPullLoadEnabled && !isPullLoading() && isReadyForPullUp()) {
                    mPullDirection = -1;
                }
                break;
            default:
                break;
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullDirection == 0) {
            return super.onTouchEvent(ev);
        }
        LoadingLayout layout = mPullDirection > 0 ? mHeaderLayout : mFooterLayout;
        int height = (int) ((ev.getY() - mDownY) * mPullDirection / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                layout.setVisibleHeight(height);
                layout.setState(height >= layout.getContentSize()
                        ? LoadingLayout.STATE_RELEASE_TO_REFRESH : LoadingLayout.STATE_RESET);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = mPullDirection;
                mPullDirection = 0;
                if (height >= layout.getContentSize()) {
                    if (direction > 0) {
                        startPullDownRefresh();
                    } else {
                        startPullUpLoad(mFooterLayout);
                    }
                } else {
                    layout.setState(LoadingLayout.STATE_RESET);
                    layout.setVisibleHeight(0);
                }
                return true;
            default:
                return true;
        }
    }
}
