/*
 * Two-child panel layout driven by ViewDragHelper. Child 0 is the top view and child 1 is a
 * content view that slides vertically. Drags, settle animations and moveTo all set mContentTop,
 * the content's top edge, and request layout. onLayout places both children from it, and onSliding
 * turns it into a ratio and a PanelState for the listener. Releasing beyond the top view's height
 * fires onRefresh once, until onRefreshComplete.
 */
package com.sytalio.forum.views.drag;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可拖动展开/收起顶部视图的布局：第一个子 view 为顶部视图，第二个为可拖动的内容视图
 */
public class DragTopLayout extends FrameLayout {

    public enum PanelState {
        COLLAPSED, EXPANDED, SLIDING
    }

    public interface PanelListener {
        void onPanelStateChanged(PanelState panelState);

        void onSliding(float ratio);

        void onRefresh();
    }

    public static class SimplePanelListener implements PanelListener {

        @Override
        public void onPanelStateChanged(PanelState panelState) {
        }

        @Override
        public void onSliding(float ratio) {
        }

        @Override
        public void onRefresh() {
        }
    }

    private ViewDragHelper mDragHelper;
    private View mTopView;
    private View mDragContentView;
    private PanelListener mPanelListener;
    /**
     * Starts as EXPANDED. openTopView or closeTopView called before the layout has a size only
     * change this value, so the first layout starts in that position.
     */
    private PanelState mPanelState = PanelState.EXPANDED;
    private int mTopViewHeight;
    private int mContentTop;
    private int mCollapseOffset;
    private boolean mShouldIntercept = true;
    private boolean mOverDrag = true;
    private boolean mRefreshing;
    private boolean mFirstLayout = true;
    protected boolean mCaptureTop;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1.0f, mCallback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() < 2) {
            throw new RuntimeException("DragTopLayout 需要两个子 view");
        }
        mTopView = getChildAt(0);
        mDragContentView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = getMeasuredHeight();
        mTopViewHeight = mTopView.getMeasuredHeight();
        // Only the first layout derives the position from the state; later layouts keep whatever a
        // drag or moveTo set.
        if (mFirstLayout) {
            mContentTop = mPanelState == PanelState.COLLAPSED ? mCollapseOffset : mTopViewHeight;
            mFirstLayout = false;
        }
        // The top view moves up with the content but never below 0. With a top height of 300, a
        // content top of 120 places it from -180 to 120, while an over-drag to 400 leaves it at 0
        // to 300.
        mTopView.layout(left, Math.min(0, mContentTop - mTopViewHeight), right,
                Math.min(0, mContentTop - mTopViewHeight) + mTopViewHeight);
        // The content's height is the layout height minus the collapse offset, so when collapsed
        // its bottom lands exactly on the layout's bottom.
        mDragContentView.layout(left, mContentTop, right, mContentTop + height - mCollapseOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mDragContentView != null) {
            int height = MeasureSpec.getSize(heightMeasureSpec) - mCollapseOffset;
            mDragContentView.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
    }

    private ViewDragHelper.Callback mCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child == mDragContentView) {
                return true;
            }
            // A touch on the top view captures the content view instead, while returning false for
            // the top view itself, so the drag moves the content.
            if (mCaptureTop && child == mTopView) {
                mDragHelper.captureChildView(mDragContentView, pointerId);
            }
            return false;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return mTopViewHeight;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The floor is always the collapse offset. The ceiling is the top view's height, or
            // the whole layout height while over-drag is allowed.
            int max = mOverDrag ? getHeight() : mTopViewHeight;
            return Math.min(max, Math.max(top, mCollapseOffset));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentTop = top;
            requestLayout();
            onSliding(top);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top;
            // With top height 300 and offset 100: a downward fling, or a release with the content
            // pulled past 300, opens the panel. An upward fling closes it. With no velocity the
            // midpoint 200 decides, so 250 opens and 150 closes.
            if (yvel > 0 || mContentTop > mTopViewHeight) {
                top = mTopViewHeight;
            } else if (yvel < 0) {
                top = mCollapseOffset;
            } else {
                top = mContentTop > (mTopViewHeight + mCollapseOffset) / 2 ? mTopViewHeight : mCollapseOffset;
            }
            // Refresh fires at most once per release past the top view, and fires again only after
            // onRefreshComplete clears mRefreshing. The settle still returns the panel to the top
            // view's height.
            if (mOverDrag && mContentTop > mTopViewHeight && !mRefreshing && mPanelListener != null) {
                mRefreshing = true;
                mPanelListener.onRefresh();
            }
            mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
            postInvalidate();
        }
    };

    private void onSliding(int top) {
        float range = mTopViewHeight - mCollapseOffset;
        // The ratio is 0 when collapsed and 1 when fully open; e.g. top 200 with height 300 and
        // offset 100 gives 0.5. Over-drag yields values above 1, and an empty range reports 0.
        float ratio = range <= 0 ? 0 : (top - mCollapseOffset) / range;
        if (mPanelListener != null) {
            mPanelListener.onSliding(ratio);
        }
        PanelState state;
        if (top <= mCollapseOffset) {
            state = PanelState.COLLAPSED;
        } else if (top >= mTopViewHeight) {
            state = PanelState.EXPANDED;
        } else {
            state = PanelState.SLIDING;
        }
        if (state != mPanelState) {
            mPanelState = state;
            if (mPanelListener != null) {
                mPanelListener.onPanelStateChanged(state);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Exceptions from ViewDragHelper are swallowed and treated as not intercepting. With touch
        // mode off nothing is intercepted, so children scroll normally.
        try {
            return mShouldIntercept && mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            mDragHelper.processTouchEvent(event);
        } catch (Exception e) {
            // 多指触摸时可能越界
        }
        return true;
    }

    private void moveTo(int top, boolean anim) {
        if (mDragContentView == null) {
            return;
        }
        // smoothSlideViewTo returns false when there is nothing to animate. The jump branch
        // therefore covers both the non-animated case and that case, so listeners are still told
        // the position.
        if (anim && mDragHelper.smoothSlideViewTo(mDragContentView, mDragContentView.getLeft(), top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mContentTop = top;
            requestLayout();
            onSliding(top);
        }
    }

    public void openTopView(boolean anim) {
        // Before the layout has a size there is nothing to move, so the state is only recorded for
        // the first layout to use.
        if (getHeight() == 0) {
            mPanelState = PanelState.EXPANDED;
            return;
        }
        moveTo(mTopViewHeight, anim);
    }

    public void closeTopView(boolean anim) {
        if (getHeight() == 0) {
            mPanelState = PanelState.COLLAPSED;
            return;
        }
        moveTo(mCollapseOffset, anim);
    }

    public void toggleTopView() {
        if (mPanelState == PanelState.COLLAPSED) {
            openTopView(true);
        } else {
            closeTopView(true);
        }
    }

    /**
     * 顶部视图内容变化后，重新按其高度布局
     */
    public void resetTopViewHeight() {
        if (mTopView == null) {
            return;
        }
        // Posted so the height is read after the top view has been laid out with its new content.
        // An expanded panel keeps the content attached to the new bottom of the top view.
        mTopView.post(new Runnable() {
            @Override
            public void run() {
                int newHeight = mTopView.getHeight();
                if (mPanelState == PanelState.EXPANDED) {
                    mContentTop = newHeight;
                }
                mTopViewHeight = newHeight;
                requestLayout();
            }
        });
    }

    public PanelState getState() {
        return mPanelState;
    }

    public DragTopLayout listener(PanelListener panelListener) {
        mPanelListener = panelListener;
        return this;
    }

    public DragTopLayout setCollapseOffset(int px) {
        mCollapseOffset = px;
        requestLayout();
        return this;
    }

    /**
     * 是否允许拖动（一般在列表滚动到顶部时允许）
     */
    public DragTopLayout setTouchMode(boolean shouldIntercept) {
        mShouldIntercept = shouldIntercept;
        return this;
    }

    /**
     * 是否允许拖过顶部视图高度（下拉刷新）
     */
    public DragTopLayout setOverDrag(boolean overDrag) {
        mOverDrag = overDrag;
        return this;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }
}
