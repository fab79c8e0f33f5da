// Stand-in for Chris Banes' PullToRefresh (handmark, not available here): a vertical layout around a scrollable view;
// a pull at the start/end (as the Mode allows) shows a hint strip and calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Only four modes; the library's MANUAL_REFRESH_ONLY and its older PULL_DOWN_TO_REFRESH
         * and PULL_UP_TO_REFRESH names are absent.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private CharSequence mLastUpdatedLabel;
    private final int mTouchSlop;
    private float mDownY;
    /** 1 = 从顶部下拉，-1 = 从底部上拉，0 = 没有拖动 */
    private int mPullDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes such as ptrMode are not read, so the mode stays PULL_FROM_START until
     * setMode is called; the library can take it from the layout.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = createHintView(context);
        mFooterView = createHintView(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Each hint strip is a bare centred TextView with fixed texts; the library shows a loading
     * layout with an arrow or spinner and texts from resources.
     */
    private static TextView createHintView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedLabel = label;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** 代码触发刷新：显示头部并回调监听 */
    public void setRefreshing() {
        startRefresh(1);
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        setStripHeight(mHeaderView, 0);
        setStripHeight(mFooterView, 0);
    }

    private int getRefreshSize() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void setStripHeight(TextView strip, int height) {
        ViewGroup.LayoutParams lp = strip.getLayoutParams();
        lp.height = Math.max(height, 0);
        strip.setLayoutParams(lp);
    }

    private void setHint(TextView strip, String hint) {
        strip.setText(mLastUpdatedLabel == null || mLastUpdatedLabel.length() == 0
                ? hint : hint + "\n" + mLastUpdatedLabel);
    }

    private void startRefresh(int direction) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        TextView strip = direction > 0 ? mHeaderView : mFooterView;
        setHint(strip, "正在加载...");
        setStripHeight(strip, getRefreshSize());
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (direction > 0) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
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
                if (mRefreshing) {
                    break;
                }
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mPullDirection = 1;
                } else if (-dy > mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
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
        TextView strip = mPullDirection > 0 ? mHeaderView : mFooterView;
        int height = (int) ((ev.getY() - mDownY) * mPullDirection / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setStripHeight(strip, height);
                setHint(strip, height >= getRefreshSize() ? "松开刷新" : (mPullDirection > 0 ? "下拉刷新" : "上拉加载更多"));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = mPullDirection;
                mPullDirection = 0;
                if (height >= getRefreshSize()) {
                    startRefresh(direction);
                } else {
                    setStripHeight(strip, 0);
                }
                return true;
            default:
                return true;
        }
    }
}
